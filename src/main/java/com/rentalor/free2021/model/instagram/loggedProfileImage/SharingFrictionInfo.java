/*
 * Carries the two values nested under an item's sharing_friction_info key, a boolean flag and a
 * URL string. They stay false and null when their keys are absent.
 */
package com.rentalor.free2021.model.instagram.loggedProfileImage;

import com.google.gson.annotations.SerializedName;

public class SharingFrictionInfo {

	@SerializedName("bloks_app_url")
	private String bloksAppUrl;

	@SerializedName("should_have_sharing_friction")
	private boolean shouldHaveSharingFriction;

	public Object getBloksAppUrl(){
		return bloksAppUrl;
	}

	public boolean isShouldHaveSharingFriction(){
		return shouldHaveSharingFriction;
	}

	public void setBloksAppUrl(String bloksAppUrl){
		this.bloksAppUrl = bloksAppUrl;
	}

	public void setShouldHaveSharingFriction(boolean shouldHaveSharingFriction){
		this.shouldHaveSharingFriction = shouldHaveSharingFriction;
	}
}
