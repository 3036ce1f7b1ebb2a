/*
 * Gson model for a friendship_status JSON object: five boolean flags filled by their keys and read
 * back through plain getters.
 */
package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import com.google.gson.annotations.SerializedName;

public class FriendshipStatus{

	/**
	 * Gson sets these primitives only when the key holds a value, so an absent key or a JSON null
	 * leaves false, and false cannot tell "no" from "not sent".
	 */
	@SerializedName("following")
	private boolean following;

	/**
	 * The annotation fixes the JSON key, so renaming this field or its isIsBestie getter does not
	 * change what Gson reads.
	 */
	@SerializedName("is_bestie")
	private boolean isBestie;

	@SerializedName("is_feed_favorite")
	private boolean isFeedFavorite;

	@SerializedName("is_restricted")
	private boolean isRestricted;

	@SerializedName("outgoing_request")
	private boolean outgoingRequest;

	public boolean isFollowing(){
		return following;
	}

	public boolean isIsBestie(){
		return isBestie;
	}

	public boolean isIsFeedFavorite(){
		return isFeedFavorite;
	}

	public boolean isIsRestricted(){
		return isRestricted;
	}

	public boolean isOutgoingRequest(){
		return outgoingRequest;
	}

	public void setFollowing(boolean following){
		this.following = following;
	}

	public void setIsBestie(boolean isBestie){
		this.isBestie = isBestie;
	}

	public void setIsFeedFavorite(boolean isFeedFavorite){
		this.isFeedFavorite = isFeedFavorite;
	}

	public void setIsRestricted(boolean isRestricted){
		this.isRestricted = isRestricted;
	}

	public void setOutgoingRequest(boolean outgoingRequest){
		this.outgoingRequest = outgoingRequest;
	}
}
