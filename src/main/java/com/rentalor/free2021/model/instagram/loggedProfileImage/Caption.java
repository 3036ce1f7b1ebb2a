/*
 * Holds a caption object read from JSON by Gson, which matches each @SerializedName key to its
 * field by reflection and leaves the getters and setters out of the mapping. Keys missing from the
 * JSON leave primitives at 0 or false and object fields, such as the nested user, at null. Callers
 * therefore cannot tell an absent flag from one sent as false.
 */
package com.rentalor.free2021.model.instagram.loggedProfileImage;

import com.google.gson.annotations.SerializedName;

public class Caption
{
    @SerializedName("bit_flags")
    private int bitFlags;

    @SerializedName("content_type")
    private String contentType;

    /**
     * Both timestamps are 32-bit ints, and Gson fails the parse if a JSON number here does not fit
     * in int range.
     */
    @SerializedName("created_at")
    private int createdAt;

    @SerializedName("did_report_as_spam")
    private boolean didReportAsSpam;

    @SerializedName("share_enabled")
    private boolean shareEnabled;

    @SerializedName("created_at_utc")
    private int createdAtUtc;

    @SerializedName("is_covered")
    private boolean isCovered;

    /**
     * Identifiers are long, so numbers above int range, up to 2^63-1, parse without loss.
     */
    @SerializedName("media_id")
    private long mediaId;

    @SerializedName("private_reply_status")
    private int privateReplyStatus;

    @SerializedName("pk")
    private long pk;

    @SerializedName("user_id")
    private long userId;

    @SerializedName("text")
    private String text;

    @SerializedName("type")
    private int type;

    /**
     * Nested JSON object mapped to User; it is null when the key is absent or set to JSON null.
     */
    @SerializedName("user")
    private User user;

    @SerializedName("status")
    private String status;

    public int getBitFlags()
    {
        return bitFlags;
    }

    public String getContentType(){
        return contentType;
    }

    public int getCreatedAt(){
        return createdAt;
    }

    public boolean isDidReportAsSpam(){
        return didReportAsSpam;
    }

    public boolean isShareEnabled(){
        return shareEnabled;
    }

    public int getCreatedAtUtc(){
        return createdAtUtc;
    }

    /**
     * The doubled Is prefix follows the JavaBeans rule for a boolean field named isCovered.
     * Renaming the getter does not change the JSON key, which the annotation fixes.
     */
    public boolean isIsCovered(){
        return isCovered;
    }

    public long getMediaId(){
        return mediaId;
    }

    public int getPrivateReplyStatus(){
        return privateReplyStatus;
    }

    public long getPk(){
        return pk;
    }

    public long getUserId(){
        return userId;
    }

    public String getText(){
        return text;
    }

    public int getType(){
        return type;
    }

    public User getUser(){
        return user;
    }

    public String getStatus(){
        return status;
    }

    /**
     * Setters write the field as given, with no checks, and do not change how Gson reads or writes
     * the key.
     */
    public void setBitFlags(int bitFlags) {
        this.bitFlags = bitFlags;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public void setDidReportAsSpam(boolean didReportAsSpam) {
        this.didReportAsSpam = didReportAsSpam;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setCreatedAtUtc(int createdAtUtc) {
        this.createdAtUtc = createdAtUtc;
    }

    public void setIsCovered(boolean isCovered) {
        this.isCovered = isCovered;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setPrivateReplyStatus(int privateReplyStatus) {
        this.privateReplyStatus = privateReplyStatus;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
