/*
 * Carries one recommended item's ids, package name, theme name, type and two URLs between the
 * guess_you_like table and the rest of the app, and can convert them into a ListDataBean.
 */
package com.evrotia.kittyplay.provider;

import com.evrotia.kittyplay.protocol.ListDataBean;

public class GuessYouLikeDataBean {
	private String mAppId;
	
	private String mTypeId;

	private String mPkgName;

	private String mThemeName;

	private String mType;

	private String mPreviewUrl;

	private String mDownloadUrl;

	/**
	 * Leaves every field null until the setters are called.
	 */
	public GuessYouLikeDataBean() {

	}

	/**
	 * The parameter order puts type before themeName, while the table stores name before type, so
	 * callers must follow this signature rather than the column order.
	 */
	public GuessYouLikeDataBean(String appId, String typeId,
			String pkgName, String type, String themeName, String previewUrl,
			String downloadUrl) {
		mAppId = appId;
		mTypeId = typeId;
		mPkgName = pkgName;
		mThemeName = themeName;
		mType = type;
		mPreviewUrl = previewUrl;
		mDownloadUrl = downloadUrl;
	}
	
	/**
	 * Builds the ListDataBean only from its arguments and ignores this object's fields, so the
	 * result is the same on any instance, even one made by the no-argument constructor.
	 */
	public ListDataBean toListDataBean(String appId, String typeId,
			String pkgName, String type, String themeName, String previewUrl,
			String downloadUrl) {
		
		ListDataBean dataBean = new ListDataBean(appId, typeId, pkgName, type, themeName, previewUrl, downloadUrl);
		return dataBean;
	}

	public String getAppId() {
		return mAppId;
	}

	public void setAppId(String mAppID) {
		this.mAppId = mAppID;
	}

	public String getTypeId() {
		return mTypeId;
	}

	public void setTypeId(String mTypeId) {
		this.mTypeId = mTypeId;
	}

	public String getPkgName() {
		return mPkgName;
	}

	public void setPkgName(String mPkgName) {
		this.mPkgName = mPkgName;
	}

	public String getThemeName() {
		return mThemeName;
	}

	public void setThemeName(String mThemeName) {
		this.mThemeName = mThemeName;
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	public String getPreviewUrl() {
		return mPreviewUrl;
	}

	public void setPreviewUrl(String mPreviewUrl) {
		this.mPreviewUrl = mPreviewUrl;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String mDownloadUrl) {
		this.mDownloadUrl = mDownloadUrl;
	}
}
