package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import g.f.d.v.c_2;

/**
 * Holds two optional nested objects; either getter returns null until its setter is called.
 */
public class AdditionalCandidates{

	@c_2("first_frame")
	private FirstFrame firstFrame;

	@c_2("igtv_first_frame")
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
