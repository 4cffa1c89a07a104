package com.evrotia.kittyplay.model;

/** An app offered through Google Play: its detail answer. */
public class GpDetail extends BaseData {
	public String packageName;
	public String detail;
	public int downloadCount;
	/** Formatted size. */
	public String size;
	public String[] sources;
	public String[] tags;
}
