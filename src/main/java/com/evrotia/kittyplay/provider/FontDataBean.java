/*
 * Holds one font record, with download, package and checksum details plus the inherited collected
 * flag, and converts it to and from the protocol FontInfoBean. toFontDataBean stores the numeric
 * fields of a FontInfoBean as text. toFontInfoBean parses some of them back and copies only the
 * fields that FontInfoBean is given here. Equality and hash code rest on the map id alone, so two
 * records for the same font compare equal whatever else differs.
 */
package com.evrotia.kittyplay.provider;

import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.utils.StringUtil;

import java.io.File;

public class FontDataBean extends CollectDataBean {
	public static final long DEFAULT_DOWNLOAD_TIME = -256;
	/**
	 * Held as text like mMapid; toFontInfoBean would parse it to the long -1.
	 */
	public static final String DEFAULT_FONT_MAP_ID = "-1";
	
    private String mMapid;
    private String mName;
    private String mSize;
    private String mAuthor;
    private String mIcon;
    private String mPic;
    private String mDownloadurl;
    private String mPath;
    private boolean mIsDefault;
    private boolean mIsCurrent;
    private String mPkgName;
    private String mMaxSdk;
    private String mDownType;
    private long mDownloadTime;
    private boolean mIsDownloadFinish;
    private String mMd5;
    
    public String getmPkgName() {
		return mPkgName;
	}

	public String getmMaxSdk() {
		return mMaxSdk;
	}

	public String getmDownType() {
		return mDownType;
	}

	/**
	 * Only map id and path are set; the other fields keep the Java defaults of null, false and 0.
	 */
	public FontDataBean(String mapid, String path) {
		this.mMapid = mapid;
		this.mPath = path;
	}

    public FontDataBean(String mapid, String name, String size, String author, 
    		String icon, String pic, String downloadUrl, String path, 
    		boolean isDefault, boolean isCurrent, String pkgName, String maxSdk, 
    		String downType, long downloadTime, boolean isDownloadFinish, String md5){
    	super();
        this.mMapid = mapid;
        this.mName = name;
        this.mSize = size;
        this.mAuthor = author;
        this.mIcon = icon;
        this.mPic = pic;
        this.mDownloadurl = downloadUrl;
        this.mPath = path;
        
        this.mIsDefault = isDefault;
        this.mIsCurrent = isCurrent;
        
        this.mPkgName = pkgName;
        this.mMaxSdk = maxSdk;
        this.mDownType = downType;
        this.mDownloadTime = downloadTime;
        this.mIsDownloadFinish = isDownloadFinish;
        this.mMd5 = md5;
    }
    
    /**
     * Long.parseLong needs a numeric map id, so "305" gives 305, while null or "abc" throws
     * NumberFormatException. The file name is the last path segment, so "/fonts/a.ttf" gives
     * "a.ttf". Download type and max SDK go through StringUtil.toInteger with 0 as the second
     * argument. Size, author, URLs and md5 are not carried over.
     */
    public FontInfoBean toFontInfoBean(){
    	FontInfoBean fontInfo = new FontInfoBean();
    	fontInfo.setMapID(Long.parseLong(mMapid));
    	fontInfo.setName(mName);
    	fontInfo.setFontFileLocalPath(mPath);
    	fontInfo.setFontFileName(new File(mPath).getName());
    	fontInfo.setFlipDownloadType(StringUtil.toInteger(mDownType, 0));
    	fontInfo.setFlipMaxSDK(StringUtil.toInteger(mMaxSdk, 0));
    	fontInfo.setFlipPackageName(mPkgName);
    	return fontInfo;
    }
    
	/**
	 * Only map ids are compared, so beans for "12" with different names are equal, matching
	 * hashCode for use in sets and maps.
	 */
	@Override
    public boolean equals(Object o) {
        return (o instanceof FontDataBean) && ((FontDataBean) o).mMapid
                .equals(mMapid);
    }

	/**
	 * 与equals一致，按mapid计算
	 */
	@Override
	public int hashCode() {
		// A null map id hashes to 0.
		return mMapid != null ? mMapid.hashCode() : 0;
	}

	public String getmMapid() {
		return mMapid;
	}

	public void setmMapid(String mapid) {
		this.mMapid = mapid;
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
	
	public String getmIcon() {
		return mIcon;
	}

	public void setmIcon(String mIcon) {
		this.mIcon = mIcon;
	}

	public String getmPic() {
		return mPic;
	}

	public void setmPic(String mPic) {
		this.mPic = mPic;
	}

	public String getmDownloadurl() {
		return mDownloadurl;
	}

	public void setmDownloadurl(String downloadurl) {
		this.mDownloadurl = downloadurl;
	}

	public String getmPath() {
		return mPath;
	}

	public void setmPath(String path) {
		this.mPath = path;
	}

	public boolean ismIsDefault() {
		return mIsDefault;
	}

	public void setmIsDefault(boolean isDefault) {
		this.mIsDefault = isDefault;
	}

	public boolean ismIsCurrent() {
		return mIsCurrent;
	}

	public void setmIsCurrent(boolean isCurrent) {
		this.mIsCurrent = isCurrent;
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

	public String getmMd5() {
		return mMd5;
	}

	public void setmMd5(String md5) {
		this.mMd5 = md5;
	}

	/**
	 * Numeric fields are stored as text, so map id 305 becomes "305" and max SDK 21 becomes "21".
	 * The record starts as not download finished and not collected. Its download time and path
	 * come from the arguments.
	 */
	public static FontDataBean toFontDataBean(FontInfoBean fontInfoBean, boolean isDefault, 
			boolean isCurrent, long downloadtime, String path) {
    	FontDataBean dataBean = new FontDataBean("" + fontInfoBean.getMapID(), fontInfoBean.getName(), 
    			"" + fontInfoBean.getSize(), fontInfoBean.getAuthor(), 
    			fontInfoBean.getIconURL(), fontInfoBean.getImagesURL(), 
    			fontInfoBean.getDownloadURL(), path, isDefault, isCurrent, 
    			fontInfoBean.getFlipPackageName(), String.valueOf(fontInfoBean.getFlipMaxSDK()), 
    			String.valueOf(fontInfoBean.getFlipDownloadType()), downloadtime, false, fontInfoBean.getMD5());
    	return dataBean;
    }

	
}
