package com.calnelio.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用信息: one app or game as the server describes it (the "contentInfo" of contents, rankings
 * and search results). Missing keys give "" for text and the fallbacks below for numbers.
 */
public class BaseAppInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mMapId;
	private String mSerialNum;
	private String mPkgName;
	private String mName;
	private String mCategory;
	private String mIcon;
	private String mPreview;
	private List<String> mImageUrlList = new ArrayList<String>();
	private String mVersionName;
	private String mVersionNumber;
	private String mScore;
	private String mDeveloper;
	private int mPaytype;
	private String mPrice;
	private String mSize;
	private int mDownloadCount;
	private String mDownloadCountStr;
	private String mDetail;
	private String mUpdateLog;
	private String mSupport;
	private String mUpdateTime;
	private int mOType;
	private int mDownType;
	private String mDownUrl;
	private int mShowType;
	private List<BaseTagInfoBean> mTagIntList = new ArrayList<BaseTagInfoBean>();
	private int mIsRemd;
	private String mRemdMsg;
	private String mPriceRange;
	private int mIsAd;
	private String mAdUrl;
	private int mAdSrc;
	private String mShowCallUrl;
	private String mClickCallUrl;
	private String mInstallCallUrl;

	/**
	 * A null object leaves the bean as built. A missing "mapid" gives 0, which the rank list
	 * treats as no app.
	 */
	public void parseJsonObject(JSONObject json) {
		if (json == null) {
			return;
		}
		mMapId = json.optInt("mapid", 0);
		mSerialNum = json.optString("serialNum", "");
		mPkgName = json.optString("pkgname", "");
		mName = json.optString("name", "");
		mCategory = json.optString("category", "");
		mIcon = json.optString("icon", "");
		mPreview = json.optString("preview", "");
		JSONArray images = json.optJSONArray("images");
		for (int i = 0; images != null && i < images.length(); i++) {
			mImageUrlList.add(images.optString(i));
		}
		mVersionName = json.optString("versionName", "");
		mVersionNumber = json.optString("versionNumber", "");
		mScore = json.optString("score", "");
		mDeveloper = json.optString("developer", "");
		mPaytype = json.optInt("paytype", 0);
		mPrice = json.optString("price", "");
		mSize = json.optString("size", "");
		mDownloadCount = json.optInt("downloadCount", 0);
		mDownloadCountStr = json.optString("downloadCount_s", "");
		mDetail = json.optString("detail", "");
		mUpdateLog = json.optString("updateLog", "");
		mSupport = json.optString("support", "");
		mUpdateTime = json.optString("updateTime", "");
		// Same fallbacks as AppItemInfo: open type 1, download type 3, show type 2.
		mOType = json.optInt("otype", 1);
		mDownType = json.optInt("downtype", 3);
		mDownUrl = json.optString("downurl", "");
		mShowType = json.optInt("showtype", 2);
		JSONArray tags = json.optJSONArray("tags");
		for (int i = 0; tags != null && i < tags.length(); i++) {
			JSONObject tag = tags.optJSONObject(i);
			if (tag != null) {
				mTagIntList.add(new BaseTagInfoBean(tag.optString("tagName")));
			}
		}
		mIsRemd = json.optInt("isremd", 0);
		mRemdMsg = json.optString("remdmsg", "");
		mPriceRange = json.optString("pricerange", "");
		mIsAd = json.optInt("isAd", 0);
		mAdUrl = json.optString("adUrl", "");
		mAdSrc = json.optInt("adSrc", 0);
		mShowCallUrl = json.optString("showCallUrl", "");
		mClickCallUrl = json.optString("clickCallUrl", "");
		mInstallCallUrl = json.optString("installCallUrl", "");
	}

	public int getMapId() {
		return mMapId;
	}

	public String getSerialNum() {
		return mSerialNum;
	}

	public String getPkgName() {
		return mPkgName;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getCategory() {
		return mCategory;
	}

	public String getIcon() {
		return mIcon;
	}

	public String getPreview() {
		return mPreview;
	}

	public List<String> getImageUrlList() {
		return mImageUrlList;
	}

	public String getVersionName() {
		return mVersionName;
	}

	public String getVersionNumber() {
		return mVersionNumber;
	}

	public String getScore() {
		return mScore;
	}

	public String getDeveloper() {
		return mDeveloper;
	}

	public int getPaytype() {
		return mPaytype;
	}

	public String getPrice() {
		return mPrice;
	}

	public void setPrice(String price) {
		mPrice = price;
	}

	public String getSize() {
		return mSize;
	}

	public int getDownloadCount() {
		return mDownloadCount;
	}

	public String getDownloadCountStr() {
		return mDownloadCountStr;
	}

	public String getDetail() {
		return mDetail;
	}

	public String getUpdateLog() {
		return mUpdateLog;
	}

	public String getSupport() {
		return mSupport;
	}

	public String getUpdateTime() {
		return mUpdateTime;
	}

	public int getOType() {
		return mOType;
	}

	public int getDownType() {
		return mDownType;
	}

	public String getDownUrl() {
		return mDownUrl;
	}

	public int getShowType() {
		return mShowType;
	}

	public List<BaseTagInfoBean> getTagIntList() {
		return mTagIntList;
	}

	public int getIsRemd() {
		return mIsRemd;
	}

	public String getRemdMsg() {
		return mRemdMsg;
	}

	public String getPriceRange() {
		return mPriceRange;
	}

	public int getIsAd() {
		return mIsAd;
	}

	public String getAdUrl() {
		return mAdUrl;
	}

	public int getAdSrc() {
		return mAdSrc;
	}

	public String getShowCallUrl() {
		return mShowCallUrl;
	}

	public String getClickCallUrl() {
		return mClickCallUrl;
	}

	public String getInstallCallUrl() {
		return mInstallCallUrl;
	}
}
