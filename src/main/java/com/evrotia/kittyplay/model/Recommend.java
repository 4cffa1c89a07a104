package com.evrotia.kittyplay.model;

import java.util.ArrayList;

/** A recommendation: an item or an app, with the items it groups in dataList. */
public class Recommend extends BaseData {
	public int type;
	public String packageName;
	public String content;
	public String icon;
	public int isMajor;
	public ArrayList dataList;
}
