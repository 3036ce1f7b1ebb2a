package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import g.f.d.v.c_2;

/**
 * Both crops are untyped Objects; callers need instanceof checks before using their contents.
 */
public class MediaCroppingInfo{

	@c_2("feed_preview_crop")
	private Object feedPreviewCrop;

	@c_2("square_crop")
	private Object squareCrop;

	public Object getFeedPreviewCrop(){
		return feedPreviewCrop;
	}

	public Object getSquareCrop(){
		return squareCrop;
	}

	public void setFeedPreviewCrop(Object feedPreviewCrop){
		this.feedPreviewCrop = feedPreviewCrop;
	}

	public void setSquareCrop(Object squareCrop){
		this.squareCrop = squareCrop;
	}
}
