/*
 * Ringtone entry whose fields Gson fills from JSON, each field bound to the key named in its
 * SerializedName annotation. Renaming a field is therefore harmless, but changing an annotation
 * changes which key is read. getMapID overrides the parent's getter, so code holding a
 * BaseInfoBean gets this ring's mapid.
 */
package com.evrotia.kittyplay.protocol;

import com.google.gson.annotations.SerializedName;

public class RingInfoBean extends BaseInfoBean {
	
	@SerializedName("author")
	private String mAuthor; // 作者
	@SerializedName("downloadurl")
	private String mDownloadURL; // 下载url
	/**
	 * Read as a float, unlike grade, which is a whole-number int.
	 */
	@SerializedName("score")
	private float mScore; // 评测
	@SerializedName("mapid")
	private long mMapID; // 产品ID
	@SerializedName("name")
	private String mName; // mod名称
	@SerializedName("size")
	private String mSize; // mod大小
	@SerializedName("grade")
	private int mGrade; // 评测星级
	@SerializedName("listenurl")
	private String mListenURL; // 试听url

	@Override
	public long getMapID() {
		return mMapID;
	}

	/**
	 * Named setmMapID, not setMapID; callers must use this exact name.
	 */
	public void setmMapID(long mMapID) {
		this.mMapID = mMapID;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getSize() {
		return mSize;
	}

	public void setSize(String mSize) {
		this.mSize = mSize;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public void setAuthor(String mAuthor) {
		this.mAuthor = mAuthor;
	}

	/**
	 * Despite the "Listenload" name, this returns the "listenurl" value, not the download URL.
	 */
	public String getListenloadurl() {
		return mListenURL;
	}

	public void setListenloadurl(String mListenURL) {
		this.mListenURL = mListenURL;
	}

	public String getDownloadurl() {
		return mDownloadURL;
	}

	public void setDownloadurl(String mDownloadURL) {
		this.mDownloadURL = mDownloadURL;
	}

	public float getScore() {
		return mScore;
	}

	public void setScore(float mScore) {
		this.mScore = mScore;
	}

	public void setGrade(int mGrade) {
		this.mGrade = mGrade;
	}

	public int getGrade() {
		return mGrade;
	}

}
