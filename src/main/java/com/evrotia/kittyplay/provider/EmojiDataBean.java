/*
 * Holds one emoji pack row of the emojin table as EmojiDatabaseHandler reads and writes it, plus
 * the collected flag inherited from CollectDataBean. toEmojiDataBean builds a fresh, not yet
 * downloaded record from a protocol ExpressionInfoBean.
 */
package com.evrotia.kittyplay.provider;

import com.evrotia.kittyplay.protocol.ExpressionInfoBean;

public class EmojiDataBean extends CollectDataBean {

	private String mMapId;
    private String mName;
    private String mSize;
    private String mAuthor;
    private String mDownloadurl;
    private boolean mIsDownloadFinish;
    private String mPath;
    
    /**
     * Milliseconds since the epoch when set by toEmojiDataBean; the handler's list queries sort on
     * it, newest first.
     */
    private long mDownloadTime;
    
    /**
     * The collected flag is not a parameter; it stays false until setIsCollected is called.
     */
    public EmojiDataBean(String mapid, String name, String size, String author,
			String downloadUrl, String path, long downloadTime,
			boolean isDownloadFinish) {
		super();
		this.mMapId = mapid;
		this.mName = name;
		this.mSize = size;
		this.mAuthor = author;
		this.mDownloadurl = downloadUrl;
		this.mPath = path;
		this.mDownloadTime = downloadTime;
		this.mIsDownloadFinish = isDownloadFinish;
	}
    
	public String getmMapId() {
		return mMapId;
	}

	public void setmMapId(String mapId) {
		this.mMapId = mapId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String name) {
		this.mName = name;
	}

	public String getmSize() {
		return mSize;
	}

	public void setmSize(String size) {
		this.mSize = size;
	}

	public String getmAuthor() {
		return mAuthor;
	}

	public void setmAuthor(String author) {
		this.mAuthor = author;
	}

	public String getmDownloadurl() {
		return mDownloadurl;
	}

	public void setmDownloadurl(String downloadUrl) {
		this.mDownloadurl = downloadUrl;
	}

	public String getmPath() {
		return mPath;
	}

	public void setmPath(String path) {
		this.mPath = path;
	}

	public long getmDownloadTime() {
		return mDownloadTime;
	}

	public void setmDownloadTime(long downloadTime) {
		this.mDownloadTime = downloadTime;
	}

	public boolean getIsDownloadFinish() {
		return mIsDownloadFinish;
	}

	public void setIsDownloadFinish(boolean isDownloadFinish) {
		this.mIsDownloadFinish = isDownloadFinish;
	}

    
	/**
	 * Map id 4096 becomes "4096", and the first preview image URL is stored as the download URL.
	 * The download time is now and the finished flag is false. An empty preview list makes get(0)
	 * throw.
	 */
	public static EmojiDataBean toEmojiDataBean(ExpressionInfoBean expressionInfoBean, String path) {
    	long currentTime = System.currentTimeMillis();
		EmojiDataBean dataBean = new EmojiDataBean(String.valueOf(expressionInfoBean.getMapID()),
				expressionInfoBean.getName(), expressionInfoBean.getSize(), expressionInfoBean
						.getAuthor(), expressionInfoBean.getPreviewImageList().get(0), path, currentTime, false);
		return dataBean;
    }
    
}
