/*
 * Holds one icon entry's map ID, name, size, author, download URL, file path, download time and
 * completion flag, with plain getters and setters; the collected flag comes from CollectDataBean.
 * toIconDataBean builds one from an IconInfoBean, turning the numeric map ID into text and
 * starting it as not downloaded.
 */
package com.evrotia.kittyplay.provider;

import com.evrotia.kittyplay.protocol.IconInfoBean;

public class IconDataBean extends CollectDataBean {
	
	/**
	 * Download time given to beans made by toIconDataBean instead of a clock reading.
	 */
	public final static int DEFAULT_TIME = -0x200;
	
	private String mMapId;
	private String mName;
	private String mSize;
	private String mAuthor;
	private String mDownloadurl;
	private String mPath;
	private long mDownloadTime;
	private boolean mIsDownloadFinish;
	public IconDataBean(String mapId, String name, String size, String author, String downloadurl
			, String mPath, long downloadTime, boolean isDownloadFinish)
	{
		mMapId = mapId;
		mName = name;
		mSize = size;
		mAuthor = author;
		mDownloadurl = downloadurl;
		this.mPath = mPath;
		mDownloadTime = downloadTime;
		mIsDownloadFinish = isDownloadFinish;
	}
	public String getmMapId() {
		return mMapId;
	}
	public void setmMapId(String mMapId) {
		this.mMapId = mMapId;
	}
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public String getmSize() {
		return mSize;
	}
	public void setmSize(String mSize) {
		this.mSize = mSize;
	}
	public String getmAuthor() {
		return mAuthor;
	}
	public void setmAuthor(String mAuthor) {
		this.mAuthor = mAuthor;
	}
	public String getmDownloadurl() {
		return mDownloadurl;
	}
	public void setmDownloadurl(String mDownloadurl) {
		this.mDownloadurl = mDownloadurl;
	}
	public String getmPath() {
		return mPath;
	}
	public void setmPath(String mPath) {
		this.mPath = mPath;
	}
	public long getmDownloadTime() {
		return mDownloadTime;
	}
	public void setmDownloadTime(long mDownloadTime) {
		this.mDownloadTime = mDownloadTime;
	}
	public boolean getIsDownloadFinish() {
		return mIsDownloadFinish;
	}
	public void setIsDownloadFinish(boolean mIsDownloadFinish) {
		this.mIsDownloadFinish = mIsDownloadFinish;
	}
	/**
	 * The icon URL becomes the download URL and path is stored as given;
	 * IconDatabaseHandler.collect passes the local directory and the file name joined directly.
	 */
	public static IconDataBean toIconDataBean(IconInfoBean iconBean, String path) {
		IconDataBean data = new IconDataBean("" + iconBean.getMapID(), iconBean.getName(), iconBean.getSize(),
				iconBean.getAuthor(), iconBean.getIconURL(), path, DEFAULT_TIME, false);
		return data;
	}
}
