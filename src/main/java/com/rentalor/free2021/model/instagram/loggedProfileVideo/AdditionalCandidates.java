/*
 * Gson model for the additional_candidates JSON object, holding two nested frame objects filled by
 * their keys; a key absent from the JSON leaves its field null.
 */
package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import com.google.gson.annotations.SerializedName;

public class AdditionalCandidates{

	@SerializedName("first_frame")
	private FirstFrame firstFrame;

	@SerializedName("igtv_first_frame")
	private IgtvFirstFrame igtvFirstFrame;

	public FirstFrame getFirstFrame(){
		return firstFrame;
	}

	public IgtvFirstFrame getIgtvFirstFrame(){
		return igtvFirstFrame;
	}

	public void setFirstFrame(FirstFrame firstFrame){
		this.firstFrame = firstFrame;
	}

	public void setIgtvFirstFrame(IgtvFirstFrame igtvFirstFrame){
		this.igtvFirstFrame = igtvFirstFrame;
	}
}
