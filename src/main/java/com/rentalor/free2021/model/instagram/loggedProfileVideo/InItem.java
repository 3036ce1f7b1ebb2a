/*
 * Gson model for one entry in a usertags in list: the tagged User, a position list, and two timing
 * values kept as untyped Object.
 */
package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InItem{

	/**
	 * Typed as Object, so Gson picks the Java type from the JSON: a number such as 3 arrives as
	 * Double 3.0 and null stays null, so check the type before casting.
	 */
	@SerializedName("duration_in_video_in_sec")
	private Object durationInVideoInSec;

	/**
	 * Each entry must be a whole number in int range, or Gson fails the whole parse; a value such
	 * as 0.5 throws.
	 */
	@SerializedName("position")
	private List<Integer> position;

	@SerializedName("start_time_in_video_in_sec")
	private Object startTimeInVideoInSec;

	@SerializedName("user")
	private User user;

	public Object getDurationInVideoInSec(){
		return durationInVideoInSec;
	}

	public List<Integer> getPosition(){
		return position;
	}

	public Object getStartTimeInVideoInSec(){
		return startTimeInVideoInSec;
	}

	public User getUser(){
		return user;
	}

	public void setDurationInVideoInSec(Object durationInVideoInSec){
		this.durationInVideoInSec = durationInVideoInSec;
	}

	public void setPosition(List<Integer> position){
		this.position = position;
	}

	public void setStartTimeInVideoInSec(Object startTimeInVideoInSec){
		this.startTimeInVideoInSec = startTimeInVideoInSec;
	}

	public void setUser(User user){
		this.user = user;
	}
}
