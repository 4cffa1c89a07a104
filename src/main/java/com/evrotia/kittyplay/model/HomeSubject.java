package com.evrotia.kittyplay.model;

/** A topic on the home page. */
public class HomeSubject extends BaseData {
	public String detail;
}
