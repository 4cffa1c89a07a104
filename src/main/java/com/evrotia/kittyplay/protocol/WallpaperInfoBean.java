/*
 * Holds one wallpaper list entry as Gson fills it from JSON keys such as "mapid", "preview" and
 * "taginfo", with a plain getter and setter for each field. Tag data arrives as a list of small
 * string maps. getTagInfoMap flattens that list once into one ordered map and keeps it for later
 * calls.
 */
package com.evrotia.kittyplay.protocol;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 壁纸列表item Bean
 * 
 */
public class WallpaperInfoBean extends BaseInfoBean {

	/**
	 * Read through getMapID, which overrides the BaseInfoBean method, so code that only knows the
	 * base type still gets this entry's id.
	 */
	@SerializedName("mapid")
	private long mMapID;

	@SerializedName("name")
	private String mName;

	@SerializedName("icon")
	private String mIconURL;

	@SerializedName("preview")
	private String mPreViewURL;

	@SerializedName("size")
	private String mSize;

	@SerializedName("score")
	private float mScore;

	@SerializedName("grade")
	private int mGrade;

	@SerializedName("developer")
	private String mAuthor;

	@SerializedName("feature")
	private int mFeature;

	@SerializedName("ficon")
	private String mFeatureIconURL;

	@SerializedName("downloadurl")
	private String mDownloadURL;

	@SerializedName("downloadcount")
	private int mDownloadCount;

	@SerializedName("dlcs")
	private String mDownloadCountMsg;

	@SerializedName("effect")
	private int mEffect;

	@SerializedName("typeinfo")
	private String mTypeInfo;

	@SerializedName("pics")
	private String mImagesURL;

	@SerializedName("contentsource")
	private String mContentResource;
	
	@SerializedName("updatetime")
	private String mUpdateTime;

	/**
	 * Starts as an empty list for a bean built with new. A JSON null can still set it to null, so
	 * getTagInfoMap checks for null before reading it.
	 */
	@SerializedName("taginfo")
	private List<Map<String, String>> mTagInfoList = new ArrayList<Map<String, String>>();

	/**
	 * Lazily built cache of mTagInfoList; null means getTagInfoMap has not run yet.
	 */
	private Map<String, String> mTagInfoMap = null;

	public Map<String, String> getTagInfoMap() {
		// The map is built only on the first call. Later changes to mTagInfoList, including ones
		// made through the list from getTagInfoList, are not reflected in it.
		if (mTagInfoMap == null) {
			mTagInfoMap = new LinkedHashMap<String, String>();
			if (mTagInfoList != null && mTagInfoList.size() > 0) {
				int size = mTagInfoList.size();
				for (int i = 0; i < size; i++) {
					Map<String, String> tabInfo = mTagInfoList.get(i);
					// Entries whose key or value is null or empty are dropped. A repeated key
					// overwrites the earlier value but keeps its first position in the
					// LinkedHashMap. For example, [{"a":"1"},{"b":"2","a":"3"}] becomes {a=3,
					// b=2}.
					for (Map.Entry<String, String> entry : tabInfo.entrySet()) {
						String tabKey = entry.getKey();
						String tabValue = entry.getValue();
						if (!TextUtils.isEmpty(tabKey) && !TextUtils.isEmpty(tabValue)) {
							mTagInfoMap.put(tabKey, tabValue);
						}
					}
				}
			}
		}
		// The same cached instance is returned on every call, so a caller's edits to it are seen
		// by all later callers.
		return mTagInfoMap;
	}

	@Override
	public long getMapID() {
		return mMapID;
	}

	public void setMapID(long mMapID) {
		this.mMapID = mMapID;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getIconURL() {
		return mIconURL;
	}

	public void setIconURL(String mIconURL) {
		this.mIconURL = mIconURL;
	}

	public String getPreViewURL() {
		return mPreViewURL;
	}

	public void setPreViewURL(String mPreViewURL) {
		this.mPreViewURL = mPreViewURL;
	}

	public String getSize() {
		return mSize;
	}

	public void setSize(String mSize) {
		this.mSize = mSize;
	}

	public float getScore() {
		return mScore;
	}

	public void setScore(float mScore) {
		this.mScore = mScore;
	}

	public int getGrade() {
		return mGrade;
	}

	public void setGrade(int mGrade) {
		this.mGrade = mGrade;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public void setAuthor(String mAuthor) {
		this.mAuthor = mAuthor;
	}

	public int getFeature() {
		return mFeature;
	}

	public void setFeature(int mFeature) {
		this.mFeature = mFeature;
	}

	public String getFeatureIconURL() {
		return mFeatureIconURL;
	}

	public void setFeatureIconURL(String mFeatureIconURL) {
		this.mFeatureIconURL = mFeatureIconURL;
	}

	public String getDownloadURL() {
		return mDownloadURL;
	}

	public void setDownloadURL(String mDownloadURL) {
		this.mDownloadURL = mDownloadURL;
	}

	public int getDownloadCount() {
		return mDownloadCount;
	}

	public void setDownloadCount(int mDownloadCount) {
		this.mDownloadCount = mDownloadCount;
	}

	public String getDownloadCountMsg() {
		return mDownloadCountMsg;
	}

	public void setDownloadCountMsg(String mDownloadCountMsg) {
		this.mDownloadCountMsg = mDownloadCountMsg;
	}

	public int getEffect() {
		return mEffect;
	}

	public void setEffect(int mEffect) {
		this.mEffect = mEffect;
	}

	public String getTypeInfo() {
		return mTypeInfo;
	}

	public void setTypeInfo(String mTypeInfo) {
		this.mTypeInfo = mTypeInfo;
	}

	public String getImagesURL() {
		return mImagesURL;
	}

	public void setImagesURL(String mImagesURL) {
		this.mImagesURL = mImagesURL;
	}

	public String getContentResource() {
		return mContentResource;
	}

	public void setContentResource(String mContentResource) {
		this.mContentResource = mContentResource;
	}

	public String getUpdateTime() {
		return mUpdateTime;
	}

	public void setUpdateTime(String mUpdateTime) {
		this.mUpdateTime = mUpdateTime;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<Map<String, String>> getTagInfoList() {
		return mTagInfoList;
	}

}
