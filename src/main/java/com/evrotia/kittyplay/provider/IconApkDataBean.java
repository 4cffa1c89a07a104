/*
 * Holds one icon pack record, built either from an AppInfoBean or from stored values, and extends
 * CollectDataBean. The record id is kept in mMapId even though the constructor and setMapId name
 * it typeId. Some setters return this so calls can be chained, while others return void.
 */
package com.evrotia.kittyplay.provider;

import com.evrotia.kittyplay.protocol.AppInfoBean;

public class IconApkDataBean extends CollectDataBean {
	/**
	 * 图标数据
	 */
	private String mMapId;
	/**
	 * 资源包名
	 */
	private String mPackageName;
	/**
	 * 资源名称
	 */
	private String mName;
	/**
	 * 资源缩略图
	 */
	private String mPreViewURL;
	/**
	 * 资源下载地址
	 */
	private String mDownloadUrl;
	/**
	 * 是否下载完成
	 */
	private boolean mIsDownloadFinish;
	/**
	 * 下载时间
	 */
	private long mDownloadTime;

	/**
	 * typeId is stored as the map id and themeName as the name.
	 */
	public IconApkDataBean(
			String typeId,
			String packageName,
			String themeName,
			String preViewURL,
			String downloadUrl,
			boolean isDownloadFinish,
			long downloadTime) {
		mMapId = typeId;
		mPackageName = packageName;
		mName = themeName;
		mPreViewURL = preViewURL;
		mDownloadUrl = downloadUrl;
		mIsDownloadFinish = isDownloadFinish;
		mDownloadTime = downloadTime;
	}

	public String getMapId() {
		return mMapId;
	}

	public void setMapId(String typeId) {
		this.mMapId = typeId;
	}

	public String getName() {
		return mName;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public IconApkDataBean setPackageName(String packageName) {
		this.mPackageName = packageName;
		return this;
	}

	public String getPreViewURL() {
		return mPreViewURL;
	}

	public IconApkDataBean setPreViewURL(String preViewUrl) {
		this.mPreViewURL = preViewUrl;
		return this;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.mDownloadUrl = downloadUrl;
	}

	public boolean isDownloadFinish() {
		return mIsDownloadFinish;
	}

	public IconApkDataBean setIsDownloadFinish(boolean isDownloadFinish) {
		this.mIsDownloadFinish = isDownloadFinish;
		return this;
	}

	public long getDownloadTime() {
		return mDownloadTime;
	}

	public void setDownloadTime(long downloadTime) {
		this.mDownloadTime = downloadTime;
	}

	/**
	 * Turns the numeric app id into a string, so 57 becomes "57", and starts the bean as not
	 * downloaded with a download time of 0.
	 */
	public static IconApkDataBean toIconApkDataBean(AppInfoBean bean) {
		return new IconApkDataBean(String.valueOf(bean.getAppID()), bean.getPackageName(),
				bean.getName(), bean.getPreViewURL(), bean.getDownloadUrl(), false, 0);
	}

}
