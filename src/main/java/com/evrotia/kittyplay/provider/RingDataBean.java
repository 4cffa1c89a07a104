/*
 * Holds one ringtone entry: map ID, name, size and author as text, listen and download URLs, local
 * path, download time and a completion flag, with the collected flag inherited from
 * CollectDataBean. toRingDataBean converts a RingInfoBean, stamping it with the current time and
 * marking it as not yet downloaded.
 */
package com.evrotia.kittyplay.provider;

import com.evrotia.kittyplay.protocol.RingInfoBean;

public class RingDataBean extends CollectDataBean {
	private String mMapid;
	private String mName;
	private String mSize;
	private String mAuthor;
	/**
	 * Listening URL, kept separate from the download URL.
	 */
	private String mListenloadurl;
	private String mDownloadurl;
	private String mPath;
	private long mDownloadTime;
	private boolean mIsDownloadFinish;
	public RingDataBean(String mapid, String name, String size, String author, String listenurl
			, String downloadurl, String mPath, long downloadTime, boolean isDownloadFinish)
	{
		mMapid = mapid;
		mName = name;
		mSize = size;
		mAuthor = author;
		mListenloadurl = listenurl;
		mDownloadurl = downloadurl;
		this.mPath = mPath;
		mDownloadTime = downloadTime;
		mIsDownloadFinish = isDownloadFinish;
	}
	public String getmMapid() {
		return mMapid;
	}
	public void setmMapid(String mMapid) {
		this.mMapid = mMapid;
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
	public String getmListenloadurl() {
		return mListenloadurl;
	}
	public void setmListenloadurl(String mListenloadurl) {
		this.mListenloadurl = mListenloadurl;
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
	/**
	 * setIsDownload and getIsDownload write and read the completion flag mIsDownloadFinish.
	 */
	public void setIsDownload(boolean isDownload)
	{
		mIsDownloadFinish = isDownload;
	}
	public boolean getIsDownload()
	{
		return mIsDownloadFinish;
	}
	/**
	 * The map ID and size are turned into text with "" + ..., so a size of 2048 is stored as
	 * "2048"; path is kept exactly as the caller passes it.
	 */
	public static RingDataBean toRingDataBean(RingInfoBean ringInfoBean, String path) {
		// Read once, so the new bean's download time is the moment of conversion.
		long currentTimeMillis = System.currentTimeMillis();
		return new RingDataBean("" + ringInfoBean.getMapID(), ringInfoBean.getName(), "" + ringInfoBean.getSize(),
				ringInfoBean.getAuthor(), ringInfoBean.getListenloadurl(), ringInfoBean.getDownloadurl(), path,
				currentTimeMillis, false);
	}
}
