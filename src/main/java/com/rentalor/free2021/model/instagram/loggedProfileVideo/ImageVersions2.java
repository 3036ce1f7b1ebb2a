/*
 * Gson model for image_versions2, pairing an AdditionalCandidates object with a list of
 * CandidatesItem entries taken from the loggedProfileImage package, so both model packages share
 * that item type.
 */
package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import com.google.gson.annotations.SerializedName;
import com.rentalor.free2021.model.instagram.loggedProfileImage.CandidatesItem;

import java.util.List;

public class ImageVersions2{

	@SerializedName("additional_candidates")
	private AdditionalCandidates additionalCandidates;

	@SerializedName("candidates")
	private List<CandidatesItem> candidates;

	public AdditionalCandidates getAdditionalCandidates(){
		return additionalCandidates;
	}

	/**
	 * Returns the stored list itself, so a caller's changes show in this object; null when the key
	 * is absent, empty for [].
	 */
	public List<CandidatesItem> getCandidates(){
		return candidates;
	}

	public void setAdditionalCandidates(AdditionalCandidates additionalCandidates){
		this.additionalCandidates = additionalCandidates;
	}

	public void setCandidates(List<CandidatesItem> candidates){
		this.candidates = candidates;
	}
}
