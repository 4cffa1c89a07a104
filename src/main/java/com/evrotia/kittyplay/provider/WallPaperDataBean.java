/*
 * Holds one wallpaper record in the form the wallpaper table stores it: id, preview and download
 * URLs, local save path, download-finished flag and download time. The collected flag is inherited
 * from CollectDataBean. Some setters return this for chaining while others return void.
 */
package com.evrotia.kittyplay.provider;

import com.evrotia.kittyplay.protocol.WallpaperInfoBean;

public class WallPaperDataBean extends CollectDataBean {
	/**
	 * Wallpaper id kept as text; WallPaperDatabaseHandler binds it to the mapid column.
	 */
	private  String mMapId;
	private  String mPreViewURL;
	private  String mDownloadurl;
	private  String mSavePath;
	private  boolean mIsDownloadFinish;
	/**
	 * Milliseconds from System.currentTimeMillis() when built by toWallPaperDataBean; the handlers
	 * sort lists by it.
	 */
	private  long mDownloadTime;
	
	public WallPaperDataBean(String mMapId,
			String mPreViewURL, String mDownloadurl, String mSavePath,
			boolean mIsDownloadFinish, long mDownloadTime) {
		super();
		this.mMapId = mMapId;
		this.mPreViewURL = mPreViewURL;
		this.mDownloadurl=mDownloadurl;
		this.mSavePath = mSavePath;
		this.mIsDownloadFinish = mIsDownloadFinish;
		this.mDownloadTime = mDownloadTime;
	}
	
	public long getDownloadTime() {
		return mDownloadTime;
	}

	public String getMapId() {
		return mMapId;
	}

	public WallPaperDataBean setTypeId(String mMapId) {
		this.mMapId = mMapId;
		return this;
	}

	public String getPreViewURL() {
		return this.mPreViewURL;
	}

	public WallPaperDataBean setPreViewURL(String preViewURL) {
		this.mPreViewURL = preViewURL;
		return this;
	}

	public String getSavePath() {
		return this.mSavePath;
	}

	public void setSavePath(String savePath) {
		this.mSavePath = savePath;
	}

	public boolean getIsDownloadFinish() {
		return this.mIsDownloadFinish;
	}

	public void setIsDownloadFinish(boolean isDownloadFinish) {
		this.mIsDownloadFinish = isDownloadFinish;
	}

	public WallPaperDataBean setDownloadTime(long DownloadTime) {
		this.mDownloadTime = DownloadTime;
		return this;
	}
	
	public String getDownloadurl() {
		return mDownloadurl;
	}

	public void setmDownloadurl(String mDownloadurl) {
		this.mDownloadurl = mDownloadurl;
	}
	/**
	 * Builds an unfinished record stamped with the current time; the numeric map id becomes its
	 * decimal text, so 42 becomes "42", the same form collect passes to checkWallPaperExist.
	 */
	public static WallPaperDataBean toWallPaperDataBean(WallpaperInfoBean data, String savePath) {
		long timestamp = System.currentTimeMillis();
		WallPaperDataBean wallpaper = new WallPaperDataBean(String.valueOf(data.getMapID()), data.getPreViewURL(), data.getDownloadURL(), savePath , false , timestamp);
		return wallpaper;
	}
}
