/*
 * Small Gson model, read from a nested JSON object, that pairs a text string with a boolean flag.
 * A missing text key gives null, and a missing flag gives false.
 */
package com.rentalor.free2021.model.instagram.loggedProfileImage;

import com.google.gson.annotations.SerializedName;

public class CommentInformTreatment {

	@SerializedName("text")
	private String text;

	@SerializedName("should_have_inform_treatment")
	private boolean shouldHaveInformTreatment;

	public String getText() {
		return text;
	}

	public boolean isShouldHaveInformTreatment() {
		return shouldHaveInformTreatment;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setShouldHaveInformTreatment(boolean shouldHaveInformTreatment) {
		this.shouldHaveInformTreatment = shouldHaveInformTreatment;
	}
}
