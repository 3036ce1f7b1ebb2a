package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import g.f.d.v.c_2;

public class PreviewCommentsItem{

	/**
	 * Stored as a raw int with no masks defined here, so decoding individual bits is left to
	 * callers.
	 */
	@c_2("bit_flags")
	private int bitFlags;

	@c_2("comment_like_count")
	private int commentLikeCount;

	@c_2("content_type")
	private String contentType;

	/**
	 * An int holds at most 2147483647, so a timestamp value larger than that cannot be stored in
	 * this field.
	 */
	@c_2("created_at")
	private int createdAt;

	@c_2("created_at_utc")
	private int createdAtUtc;

	@c_2("did_report_as_spam")
	private boolean didReportAsSpam;

	@c_2("has_liked_comment")
	private boolean hasLikedComment;

	@c_2("is_covered")
	private boolean isCovered;

	/**
	 * Identifiers use long because they can exceed the int range; narrowing them to int would
	 * corrupt them.
	 */
	@c_2("media_id")
	private long mediaId;

	/**
	 * Being a primitive, an unset parent id reads as 0 rather than null, so 0 cannot be told apart
	 * from "absent".
	 */
	@c_2("parent_comment_id")
	private long parentCommentId;

	@c_2("pk")
	private long pk;

	@c_2("private_reply_status")
	private int privateReplyStatus;

	@c_2("share_enabled")
	private boolean shareEnabled;

	@c_2("status")
	private String status;

	@c_2("text")
	private String text;

	/**
	 * A plain int code with no named values here; compare it only against values the caller
	 * defines.
	 */
	@c_2("type")
	private int type;

	/**
	 * The nested user and userId are set independently, so nothing keeps them equal to each other.
	 */
	@c_2("user")
	private User user;

	@c_2("user_id")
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
