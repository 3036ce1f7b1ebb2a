/*
 * Gson model for one preview comment: ids, counts, flags, text and the commenting User, each
 * filled from the JSON key named in its annotation. The nested user field reuses User from this
 * package, while user_id repeats an id as a bare long. Nothing here checks that the two agree, and
 * the class only stores values; every getter returns the field as set.
 */
package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import com.google.gson.annotations.SerializedName;

public class PreviewCommentsItem{

	/**
	 * Primitive int fields such as this one stay 0 when the key is missing or null; a number
	 * outside int range or with a fraction makes Gson fail the whole parse.
	 */
	@SerializedName("bit_flags")
	private int bitFlags;

	@SerializedName("comment_like_count")
	private int commentLikeCount;

	@SerializedName("content_type")
	private String contentType;

	/**
	 * Held as int, so the value must fit in 32 bits, up to 2147483647, or parsing throws.
	 */
	@SerializedName("created_at")
	private int createdAt;

	@SerializedName("created_at_utc")
	private int createdAtUtc;

	@SerializedName("did_report_as_spam")
	private boolean didReportAsSpam;

	@SerializedName("has_liked_comment")
	private boolean hasLikedComment;

	@SerializedName("is_covered")
	private boolean isCovered;

	/**
	 * Ids use long, so they can hold values beyond 2147483647 that the int fields here cannot.
	 */
	@SerializedName("media_id")
	private long mediaId;

	/**
	 * Stays 0 when the key is absent, so 0 is the only sign here that no parent comment id was
	 * sent.
	 */
	@SerializedName("parent_comment_id")
	private long parentCommentId;

	@SerializedName("pk")
	private long pk;

	@SerializedName("private_reply_status")
	private int privateReplyStatus;

	@SerializedName("share_enabled")
	private boolean shareEnabled;

	@SerializedName("status")
	private String status;

	@SerializedName("text")
	private String text;

	@SerializedName("type")
	private int type;

	/**
	 * Nested User object; null when the key is absent, so check it before reading its fields.
	 */
	@SerializedName("user")
	private User user;

	@SerializedName("user_id")
	private long userId;

	public int getBitFlags(){
		return bitFlags;
	}

	public int getCommentLikeCount(){
		return commentLikeCount;
	}

	public String getContentType(){
		return contentType;
	}

	public int getCreatedAt(){
		return createdAt;
	}

	public int getCreatedAtUtc(){
		return createdAtUtc;
	}

	public boolean isDidReportAsSpam(){
		return didReportAsSpam;
	}

	public boolean isHasLikedComment(){
		return hasLikedComment;
	}

	public boolean isIsCovered(){
		return isCovered;
	}

	public long getMediaId(){
		return mediaId;
	}

	public long getParentCommentId(){
		return parentCommentId;
	}

	public long getPk(){
		return pk;
	}

	public int getPrivateReplyStatus(){
		return privateReplyStatus;
	}

	public boolean isShareEnabled(){
		return shareEnabled;
	}

	public String getStatus(){
		return status;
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

	public long getUserId(){
		return userId;
	}

	public void setBitFlags(int bitFlags){
		this.bitFlags = bitFlags;
	}

	public void setCommentLikeCount(int commentLikeCount){
		this.commentLikeCount = commentLikeCount;
	}

	public void setContentType(String contentType){
		this.contentType = contentType;
	}

	public void setCreatedAt(int createdAt){
		this.createdAt = createdAt;
	}

	public void setCreatedAtUtc(int createdAtUtc){
		this.createdAtUtc = createdAtUtc;
	}

	public void setDidReportAsSpam(boolean didReportAsSpam){
		this.didReportAsSpam = didReportAsSpam;
	}

	public void setHasLikedComment(boolean hasLikedComment){
		this.hasLikedComment = hasLikedComment;
	}

	public void setIsCovered(boolean isCovered){
		this.isCovered = isCovered;
	}

	public void setMediaId(long mediaId){
		this.mediaId = mediaId;
	}

	public void setParentCommentId(long parentCommentId){
		this.parentCommentId = parentCommentId;
	}

	public void setPk(long pk){
		this.pk = pk;
	}

	public void setPrivateReplyStatus(int privateReplyStatus){
		this.privateReplyStatus = privateReplyStatus;
	}

	public void setShareEnabled(boolean shareEnabled){
		this.shareEnabled = shareEnabled;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public void setText(String text){
		this.text = text;
	}

	public void setType(int type){
		this.type = type;
	}

	public void setUser(User user){
		this.user = user;
	}

	public void setUserId(long userId){
		this.userId = userId;
	}
}
