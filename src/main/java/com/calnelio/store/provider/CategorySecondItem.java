package com.calnelio.store.provider;

/**
 * 二级类别对象
 * 
 */
public class CategorySecondItem {
	/** 应用二级类别ID **/
	public int mId;
	/** 此条记录属于对应的一级类别id **/
	public int mBelongto;
	/** 二级类别名称 **/
	public String mName;
	/** 二级类别banner图片地址 **/
	public String mBanner;
	/** 二级类别角标图片地址 **/
	public String mSuperScript;
}
