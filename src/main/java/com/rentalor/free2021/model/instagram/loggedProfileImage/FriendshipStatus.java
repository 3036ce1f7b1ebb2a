package com.rentalor.free2021.model.instagram.loggedProfileImage;

import g.f.d.v.c_2;

/**
 * Every flag defaults to false when its key is missing, so false cannot be told apart from absent.
 */
public class FriendshipStatus {

	@c_2("is_restricted")
	private boolean isRestricted;

	@c_2("following")
	private boolean following;

	@c_2("is_bestie")
	private boolean isBestie;

	@c_2("outgoing_request")
	private boolean outgoingRequest;

	@c_2("is_feed_favorite")
	private boolean isFeedFavorite;

	public boolean isIsRestricted() {
		return isRestricted;
	}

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
