package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import g.f.d.v.c_2;

import java.util.List;

public class Usertags{

	/**
	 * Returns null, not an empty list, when unset.
	 */
	@c_2("in")
	private List<InItem> in;

	public List<InItem> getIn(){
		return in;
	}

	public void setIn(List<InItem> in){
		this.in = in;
	}
}
