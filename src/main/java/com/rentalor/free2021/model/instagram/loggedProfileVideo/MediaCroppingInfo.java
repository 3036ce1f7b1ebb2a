/*
 * Gson model for media_cropping_info with two crops kept as untyped Object, so a JSON object
 * arrives as a map rather than a typed class and callers must cast it.
 */
package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import com.google.gson.annotations.SerializedName;

public class MediaCroppingInfo{

	@SerializedName("feed_preview_crop")
	private Object feedPreviewCrop;

	@SerializedName("square_crop")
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
