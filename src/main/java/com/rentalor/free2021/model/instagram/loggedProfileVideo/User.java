/*
 * Gson model for a user JSON object, used by both PreviewCommentsItem and InItem: profile strings,
 * several boolean flags, two int values, a long pk and a nested FriendshipStatus, each filled from
 * the key named in its annotation.
 */
package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import com.google.gson.annotations.SerializedName;

public class User{

	/**
	 * Any int field fails the parse if the JSON number has a fraction or exceeds int range; an
	 * absent key leaves 0.
	 */
	@SerializedName("follow_friction_type")
	private int followFrictionType;

	/**
	 * Null when the key is absent, which Gson allows; callers reading flags through it must check
	 * for null first.
	 */
	@SerializedName("friendship_status")
	private FriendshipStatus friendshipStatus;

	@SerializedName("full_name")
	private String fullName;

	@SerializedName("has_anonymous_profile_picture")
	private boolean hasAnonymousProfilePicture;

	@SerializedName("has_highlight_reels")
	private boolean hasHighlightReels;

	/**
	 * The boolean getters below add an is prefix to field names that already start with is, giving
	 * isIsFavorite; Gson reads fields by their annotation, so renaming a field or getter leaves
	 * parsing unchanged.
	 */
	@SerializedName("is_favorite")
	private boolean isFavorite;

	@SerializedName("is_private")
	private boolean isPrivate;

	@SerializedName("is_unpublished")
	private boolean isUnpublished;

	@SerializedName("is_verified")
	private boolean isVerified;

	@SerializedName("latest_reel_media")
	private int latestReelMedia;

	/**
	 * Long id; unlike the int fields it holds values past 2147483647.
	 */
	@SerializedName("pk")
	private long pk;

	@SerializedName("profile_pic_id")
	private String profilePicId;

	/**
	 * Kept as the raw string from the JSON; nothing here parses or checks it as a URL.
	 */
	@SerializedName("profile_pic_url")
	private String profilePicUrl;

	/**
	 * Null if the key is absent; no default is filled in.
	 */
	@SerializedName("username")
	private String username;

	public int getFollowFrictionType(){
		return followFrictionType;
	}

	public FriendshipStatus getFriendshipStatus(){
		return friendshipStatus;
	}

	public String getFullName(){
		return fullName;
	}

	public boolean isHasAnonymousProfilePicture(){
		return hasAnonymousProfilePicture;
	}

	public boolean isHasHighlightReels(){
		return hasHighlightReels;
	}

	public boolean isIsFavorite(){
		return isFavorite;
	}

	public boolean isIsPrivate(){
		return isPrivate;
	}

	public boolean isIsUnpublished(){
		return isUnpublished;
	}

	public boolean isIsVerified(){
		return isVerified;
	}

	public int getLatestReelMedia(){
		return latestReelMedia;
	}

	public long getPk(){
		return pk;
	}

	public String getProfilePicId(){
		return profilePicId;
	}

	public String getProfilePicUrl(){
		return profilePicUrl;
	}

	public String getUsername(){
		return username;
	}

	public void setFollowFrictionType(int followFrictionType){
		this.followFrictionType = followFrictionType;
	}

	public void setFriendshipStatus(FriendshipStatus friendshipStatus){
		this.friendshipStatus = friendshipStatus;
	}

	public void setFullName(String fullName){
		this.fullName = fullName;
	}

	public void setHasAnonymousProfilePicture(boolean hasAnonymousProfilePicture){
		this.hasAnonymousProfilePicture = hasAnonymousProfilePicture;
	}

	public void setHasHighlightReels(boolean hasHighlightReels){
		this.hasHighlightReels = hasHighlightReels;
	}

	public void setIsFavorite(boolean isFavorite){
		this.isFavorite = isFavorite;
	}

	public void setIsPrivate(boolean isPrivate){
		this.isPrivate = isPrivate;
	}

	public void setIsUnpublished(boolean isUnpublished){
		this.isUnpublished = isUnpublished;
	}

	public void setIsVerified(boolean isVerified){
		this.isVerified = isVerified;
	}

	public void setLatestReelMedia(int latestReelMedia){
		this.latestReelMedia = latestReelMedia;
	}

	public void setPk(long pk){
		this.pk = pk;
	}

	public void setProfilePicId(String profilePicId){
		this.profilePicId = profilePicId;
	}

	public void setProfilePicUrl(String profilePicUrl){
		this.profilePicUrl = profilePicUrl;
	}

	public void setUsername(String username){
		this.username = username;
	}
}
