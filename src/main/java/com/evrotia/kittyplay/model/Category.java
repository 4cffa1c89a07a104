package com.evrotia.kittyplay.model;

/** A category of a content type; order is its place in the category list. */
public class Category extends BaseData {
	public int order;
}
