package com.rentalor.free2021.model.instagram.loggedProfileImage;

import g.f.d.v.c_2;

/**
 * Both fields read as defaults, null and false, if the object is present but empty.
 */
public class CommentInformTreatment {

	@c_2("text")
	private String text;

	@c_2("should_have_inform_treatment")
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
