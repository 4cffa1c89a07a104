/*
 * Holds one category menu entry that Gson fills from a JSON object, with each field bound to the
 * JSON key named in its SerializedName annotation. The fields are read and overwritten through
 * plain getters and setters, and nothing in the class derives one value from another. The category
 * list in ClassificationItemBean holds these entries, and the class is built by deserializing that
 * list.
 */
package com.evrotia.kittyplay.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * 分类中的分类数据解析类
 */
public class ClassificationInfoBean extends BaseDataBean {
	
	/**
	 * Stored as a long, so JSON type ids above the int range still fit;
	 * ClassificationItemBean.getInfoBeanTypeID reads this value by list position.
	 */
	@SerializedName("typeid")
	private long mTypeID; // 栏目Id
	@SerializedName("name")
	private String mName; // 栏目名称
	/**
	 * The "seq" value is kept as the raw string, so any comparison of two values is textual: "10"
	 * sorts before "9".
	 */
	@SerializedName("seq")
	private String mSequence;
	@SerializedName("ishome")
	private int mIsHome;
	@SerializedName("funbutton")
	private String mFunbutton; // 功能按钮样式
	@SerializedName("feature")
	private int mFeature;
	@SerializedName("icon")
	private String mIconURL;
	@SerializedName("cicon")
	private String mClickIconURL;
	@SerializedName("accesshome")
	private String mAccessHome;
	@SerializedName("desc")
	private String mDescription;
	/**
	 * The "pic" key lands here; the separate "banner" key is held in mOriginalUrl, so the two URL
	 * fields must not be confused.
	 */
	@SerializedName("pic")
	private String mBannerURL;
	@SerializedName("totalnum")
	private int mTotalnum; // 总数
	@SerializedName("tsign")
	private int mTsign; // 跳转标识
	@SerializedName("moreid")
	private int mMoreID;
	/**
	 * Only deserialization sets this field, because the class has a getter for it but no setter.
	 */
	@SerializedName("banner")
	private String mOriginalUrl;

	public long getTypeID() {
		return mTypeID;
	}

	public void setTypeID(long mTypeID) {
		this.mTypeID = mTypeID;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getSequence() {
		return mSequence;
	}

	public void setSequence(String mSequence) {
		this.mSequence = mSequence;
	}

	public int getIsHome() {
		return mIsHome;
	}

	public void setIsHome(int mIsHome) {
		this.mIsHome = mIsHome;
	}

	public String getFunbutton() {
		return mFunbutton;
	}

	public void setFunbutton(String mFunbutton) {
		this.mFunbutton = mFunbutton;
	}

	public int getFeature() {
		return mFeature;
	}

	public void setFeature(int mFeature) {
		this.mFeature = mFeature;
	}

	public String getIconURL() {
		return mIconURL;
	}

	public void setIconURL(String mIconURL) {
		this.mIconURL = mIconURL;
	}

	public String getClickIconURL() {
		return mClickIconURL;
	}

	public void setClickIconURL(String mClickIconURL) {
		this.mClickIconURL = mClickIconURL;
	}

	public String getAccessHome() {
		return mAccessHome;
	}

	public void setAccessHome(String mAccessHome) {
		this.mAccessHome = mAccessHome;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getBannerURL() {
		return mBannerURL;
	}

	public void setBannerURL(String mBannerURL) {
		this.mBannerURL = mBannerURL;
	}

	public int getTotalnum() {
		return mTotalnum;
	}

	public void setTotalnum(int mTotalnum) {
		this.mTotalnum = mTotalnum;
	}

	public int getTsign() {
		return mTsign;
	}

	public void setTsign(int mTsign) {
		this.mTsign = mTsign;
	}

	public int getMoreID() {
		return mMoreID;
	}

	public void setMoreID(int mMoreID) {
		this.mMoreID = mMoreID;
	}

	/**
	 * The text names every field except mOriginalUrl, so a logged bean will not show the "banner"
	 * value.
	 */
	@Override
	public String toString() {
		return "ClassificationInfoBean [mTypeID=" + mTypeID + ", mName=" + mName + ", mSequence=" + mSequence
				+ ", mIsHome=" + mIsHome + ", mFunbutton=" + mFunbutton + ", mFeature=" + mFeature + ", mIconURL="
				+ mIconURL + ", mClickIconURL=" + mClickIconURL + ", mAccessHome=" + mAccessHome + ", mDescription="
				+ mDescription + ", mBannerURL=" + mBannerURL + ", mTotalnum=" + mTotalnum + ", mTsign=" + mTsign
				+ ", mMoreID=" + mMoreID + "]";
	}

	/**
	 * Returns whatever Gson read from "banner", or null when the JSON had no such key.
	 */
	public String getOriginalUrl() {
		return mOriginalUrl;
	}

}
