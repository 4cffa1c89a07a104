/*
 * Plain data holder for one downloadable item: type codes, package name, URLs, size text, save
 * path, checksum and category. Each value is read and written through a getter and setter pair
 * with no validation. Only isApk derives a value from the stored fields.
 */
package com.evrotia.kittyplay.manager;

public class DownloadBaseInfo {
	private int mType;
	private String mPackageName;
	private int mMapid;
	private long mTypeId;
	private String mName;
	private String mDownloadUrl;
	/**
	 * Size is kept as text, not as a number.
	 */
	private String mSize;
	private String mAuthor;
	private String mListenUrl;
	private String mSavePath;
	private String mPreViewURL;
	private String mMD5;
	
	private String mCategoryName;
	
	private boolean mIsDownload;
	/**
	 * Starts at 0 and is only ever raised to 1, by isApk.
	 */
	private int mIsApk = 0;
	
	private int mFlipDownloadType;
	private int mFlipMaxSDK;

	public int getmType() {
		return mType;
	}
	public void setmType(int mType) {
		this.mType = mType;
	}
	public String getmPackageName() {
		return mPackageName;
	}
	public void setmPackageName(String mPackageName) {
		this.mPackageName = mPackageName;
	}
	public int getmMapid() {
		return mMapid;
	}
	public void setmMapid(int mMapid) {
		this.mMapid = mMapid;
	}
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public String getmDownloadUrl() {
		return mDownloadUrl;
	}
	public void setmDownloadUrl(String mDownloadUrl) {
		this.mDownloadUrl = mDownloadUrl;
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
	public String getmListenUrl() {
		return mListenUrl;
	}
	public void setmListenUrl(String mListenUrl) {
		this.mListenUrl = mListenUrl;
	}
	public String getmSavePath() {
		return mSavePath;
	}
	public void setmSavePath(String mSavePath) {
		this.mSavePath = mSavePath;
	}
	public String getmPreViewURL() {
		return mPreViewURL;
	}
	
	public void setmPreViewURL(String mPreViewURL) {
		this.mPreViewURL = mPreViewURL;
	}
	public String getmCategoryName() {
		return mCategoryName;
	}
	public void setmCategoryName(String mCategoryName) {
		this.mCategoryName = mCategoryName;
	}
	public boolean isDownload() {
		return mIsDownload;
	}
	public void setmIsDownload(boolean mIsDownload) {
		this.mIsDownload = mIsDownload;
	}
	
	public String getmMD5() {
		return mMD5;
	}
	public void setmMD5(String md5) {
		mMD5 = md5;
	}
	public int getmFlipMaxSDK() {
		return mFlipMaxSDK;
	}
	public void setmFlipMaxSDK(int mFlipMaxSDK) {
		this.mFlipMaxSDK = mFlipMaxSDK;
	}
	public int getmFlipDownloadType() {
		return mFlipDownloadType;
	}
	public void setmFlipDownloadType(int mFlipDownloadType) {
		this.mFlipDownloadType = mFlipDownloadType;
	}
	public long getmTypeId() {
		return mTypeId;
	}
	public void setmTypeId(long mTypeId) {
		this.mTypeId = mTypeId;
	}
	/**
	 * Returns 1 when mType is 2 or 9, and 0 otherwise, as an int rather than a boolean. The result
	 * is stored in mIsApk and never reset. So once a call has seen type 2 or 9, later calls still
	 * return 1 even after setmType changes the type to, say, 5.
	 */
	public int isApk(){
		if(mType == 2 || mType == 9){
			mIsApk = 1;
		}
		return mIsApk;
	}
}
