/*
 * Holds five independent relationship flags deserialized by Gson. Every field is a primitive
 * boolean, so a key the JSON omits reads as false rather than null.
 */
package com.rentalor.free2021.model.instagram.loggedProfileImage;

import com.google.gson.annotations.SerializedName;

public class FriendshipStatus {

	@SerializedName("is_restricted")
	private boolean isRestricted;

	@SerializedName("following")
	private boolean following;

	@SerializedName("is_bestie")
	private boolean isBestie;

	@SerializedName("outgoing_request")
	private boolean outgoingRequest;

	@SerializedName("is_feed_favorite")
	private boolean isFeedFavorite;

	public boolean isIsRestricted() {
		return isRestricted;
	}

	/**
	 * The following field has no is prefix, so its getter is isFollowing while the others read
	 * isIs. Gson ignores these names and maps by annotation.
	 */
	public boolean isFollowing(){
		return following;
	}

	public boolean isIsBestie(){
		return isBestie;
	}

	public boolean isOutgoingRequest(){
		return outgoingRequest;
	}

	public boolean isIsFeedFavorite(){
		return isFeedFavorite;
	}

	public void setIsRestricted(boolean isRestricted) {
		this.isRestricted = isRestricted;
	}

	public void setFollowing(boolean following) {
		this.following = following;
	}

	public void setIsBestie(boolean isBestie) {
		this.isBestie = isBestie;
	}

	public void setOutgoingRequest(boolean outgoingRequest) {
		this.outgoingRequest = outgoingRequest;
	}

	public void setIsFeedFavorite(boolean isFeedFavorite) {
		this.isFeedFavorite = isFeedFavorite;
	}
}
