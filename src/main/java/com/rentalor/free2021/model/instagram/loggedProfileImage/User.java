/*
 * Models the user object nested in each media item, mapping snake_case JSON keys onto fields
 * through Gson's @SerializedName. When Gson reads it, absent keys leave booleans false, numbers 0,
 * and strings and the nested FriendshipStatus null. The accessors only get or set fields, with no
 * validation or copying.
 */
package com.rentalor.free2021.model.instagram.loggedProfileImage;

import com.google.gson.annotations.SerializedName;

public class User {

	/**
	 * Read as a JSON number, so a boolean under this key makes Gson's int reading fail.
	 */
	@SerializedName("follow_friction_type")
	private int followFrictionType;

	/**
	 * Null when the JSON carries no friendship_status, so callers must check before reading from
	 * it.
	 */
	@SerializedName("friendship_status")
	private FriendshipStatus friendshipStatus;

	@SerializedName("full_name")
	private String fullName;

	@SerializedName("has_anonymous_profile_picture")
	private boolean hasAnonymousProfilePicture;

	@SerializedName("has_highlight_reels")
	private boolean hasHighlightReels;

	@SerializedName("is_favorite")
	private boolean isFavorite;

	@SerializedName("is_private")
	private boolean isPrivate;

	@SerializedName("is_unpublished")
	private boolean isUnpublished;

	@SerializedName("is_verified")
	private boolean isVerified;

	/**
	 * An int, so a value beyond the int range, or one with a fractional part, makes the read of
	 * the enclosing item fail.
	 */
	@SerializedName("latest_reel_media")
	private int latestReelMedia;

	/**
	 * A long, so identifiers above the int range fit. It reads 0 when the key is absent.
	 */
	@SerializedName("pk")
	private long pk;

	@SerializedName("profile_pic_id")
	private String profilePicId;

	@SerializedName("profile_pic_url")
	private String profilePicUrl;

	@SerializedName("username")
	private String username;

	public int getFollowFrictionType(){
		return followFrictionType;
	}

	/**
	 * Returns the nested object itself, so changes made through it affect this User.
	 */
	public FriendshipStatus getFriendshipStatus(){
		return friendshipStatus;
	}

	public String getFullName(){
		return fullName;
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

	public boolean isHasAnonymousProfilePicture(){
		return hasAnonymousProfilePicture;
	}

	public boolean isHasHighlightReels(){
		return hasHighlightReels;
	}

	/**
	 * Like the other boolean getters here, this returns false both for an explicit false and for a
	 * missing key.
	 */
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

	/**
	 * Plain assignment. Gson fills fields directly during deserialization, so checks added to
	 * setters would not run for parsed users.
	 */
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

	/**
	 * Only the numeric key changes, and no other field is updated with it.
	 */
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
