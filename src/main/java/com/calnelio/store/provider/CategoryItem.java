package com.calnelio.store.provider;

/*
 * 类别Item
 */
public class CategoryItem {
	/** 类别ID **/
	public int mId;
	/** 类别名字 **/
	public String mName;
	/** 类别属于谁 **/
	public int mWhose;
	/** banner图片url **/
	public String mBanner;
	/** 角标图片url **/
	public String mSuperScript;
}
