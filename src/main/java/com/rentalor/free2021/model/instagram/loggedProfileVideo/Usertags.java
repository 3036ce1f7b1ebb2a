/*
 * Gson model for usertags: the in key maps to a list of InItem, null when absent and empty for [].
 */
package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Usertags{

	@SerializedName("in")
	private List<InItem> in;

	public List<InItem> getIn(){
		return in;
	}

	public void setIn(List<InItem> in){
		this.in = in;
	}
}
