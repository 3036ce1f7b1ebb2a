/*
 * Describes one user in a list of likers, filled by Gson from the JSON keys in the annotations.
 * Strings are null and booleans false when their keys are missing. The profile picture appears as
 * both an id string and a URL string, which are read independently.
 */
package com.rentalor.free2021.model.instagram.loggedProfileImage;

import com.google.gson.annotations.SerializedName;

public class FacepileTopLikersItem{

	@SerializedName("is_private")
	private boolean isPrivate;

	@SerializedName("profile_pic_id")
	private String profilePicId;

	@SerializedName("full_name")
	private String fullName;

	@SerializedName("profile_pic_url")
	private String profilePicUrl;

	@SerializedName("is_verified")
	private boolean isVerified;

	/**
	 * Kept as a raw int code; the class attaches no meaning to its values, and it defaults to 0
	 * when absent.
	 */
	@SerializedName("follow_friction_type")
	private int followFrictionType;

	@SerializedName("pk")
	private long pk;

	@SerializedName("username")
	private String username;

	/**
	 * The isIs getters follow JavaBeans naming for boolean fields that already start with is. The
	 * annotation, not the getter, sets the JSON key.
	 */
	public boolean isIsPrivate(){
		return isPrivate;
	}

	public String getProfilePicId(){
		return profilePicId;
	}

	public String getFullName(){
		return fullName;
	}

	public String getProfilePicUrl(){
		return profilePicUrl;
	}

	public boolean isIsVerified(){
		return isVerified;
	}

	public int getFollowFrictionType(){
		return followFrictionType;
	}

	public long getPk(){
		return pk;
	}

	public String getUsername(){
		return username;
	}

	public void setIsPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public void setProfilePicId(String profilePicId) {
		this.profilePicId = profilePicId;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setProfilePicUrl(String profilePicUrl) {
		this.profilePicUrl = profilePicUrl;
	}

	public void setIsVerified(boolean isVerified) {
		this.isVerified = isVerified;
	}

	public void setFollowFrictionType(int followFrictionType) {
		this.followFrictionType = followFrictionType;
	}

	public void setPk(long pk) {
		this.pk = pk;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
