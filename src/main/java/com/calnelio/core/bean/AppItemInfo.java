/*
 * Holds one app entry parsed from a JSON object, filled by the constructor through
 * parseJsonToStoreCategory and then read or replaced field by field through getters and setters.
 * Missing keys fall back to per-field defaults: null for most text and -1, 0 or small fixed
 * numbers for integers. Tags arrive as an array of objects, and their names are copied into a
 * plain string list. Unlike the raw JSON arrays, that list survives Java serialization.
 */
package com.calnelio.core.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Values for mIsAd; parsing gives -1 when "isAd" is absent, which matches neither constant.
     */
    public static final int ISAD_YES = 1;
    public static final int ISAD_NO = 0;
    private int mMapid;
    private String mSerialNum;
    private String mPkgname;
    private String mName;
    private String mIcon;
    private String mPreview;
    /**
     * Raw array from optJSONArray; null when "images" is absent or not an array, and after
     * deserialization.
     */
    private transient JSONArray mImages;
    private String mVersionName;
    private String mVersionNumber;
    private String mScore;
    private String mDeveloper;
    private int mPaytype;
    private String mPrice;
    private String mSize;
    private int mDcount;
    private String mDcountStr;
    private String mDetail;
    private String mUpdateLog;
    private String mSupport;
    private String mUpdateTime;
    private int mOtype;
    private int mDowntype;
    private String mDownurl;
    private int mShowtype;
    /**
     * Transient like mImages, so it is null after deserialization, while mTagsList keeps the
     * names.
     */
    private transient JSONArray mTags;
    private int mIsremd;
    private String mRemdmsg;
    /**
     * Initialized before the constructor body runs, so the first parse appends to an empty list.
     */
    private ArrayList<String> mTagsList = new ArrayList<String>();

    private String mPriceRange;
    // 是否从广告里面来的
    private int mIsAd;

    /**
     * With a null json every field keeps its Java default of 0 or null, not the parse fallbacks
     * such as -1.
     */
    public AppItemInfo(JSONObject json) {
        parseJsonToStoreCategory(json);
    }

    public int getmMapid() {
        return mMapid;
    }

    public void setmMapid(int mMapid) {
        this.mMapid = mMapid;
    }

    public String getmSerialNum() {
        return this.mSerialNum;
    }

    public void setmSerialNum(String mSerialNum) {
        this.mSerialNum = mSerialNum;
    }

    public String getmPkgname() {
        return mPkgname;
    }

    public void setmPkgname(String mPkgname) {
        this.mPkgname = mPkgname;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmIcon() {
        return mIcon;
    }

    public void setmIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public String getmPreview() {
        return mPreview;
    }

    public void setmPreview(String mPreview) {
        this.mPreview = mPreview;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public JSONArray getmImages() {
        return mImages;
    }

    public void setmImages(JSONArray mImages) {
        this.mImages = mImages;
    }

    public String getmVersionName() {
        return mVersionName;
    }

    public void setmVersionName(String mVersionName) {
        this.mVersionName = mVersionName;
    }

    public String getmVersionNumber() {
        return mVersionNumber;
    }

    public void setmVersionNumber(String mVersionNumber) {
        this.mVersionNumber = mVersionNumber;
    }

    public String getmScore() {
        return mScore;
    }

    public void setmScore(String mScore) {
        this.mScore = mScore;
    }

    public String getmDeveloper() {
        return mDeveloper;
    }

    public void setmDeveloper(String mDeveloper) {
        this.mDeveloper = mDeveloper;
    }

    public int getmPaytype() {
        return mPaytype;
    }

    public void setmPaytype(int mPaytype) {
        this.mPaytype = mPaytype;
    }

    public String getmPrice() {
        return mPrice;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getmSize() {
        return mSize;
    }

    public void setmSize(String mSize) {
        this.mSize = mSize;
    }

    public int getmDcount() {
        return mDcount;
    }

    public void setmDcount(int mDcount) {
        this.mDcount = mDcount;
    }

    public String getmDcountStr() {
        return mDcountStr;
    }

    public void setmDcountStr(String mDcountStr) {
        this.mDcountStr = mDcountStr;
    }

    public String getmDetail() {
        return mDetail;
    }

    public void setmDetail(String mDetail) {
        this.mDetail = mDetail;
    }

    public String getmUpdateLog() {
        return mUpdateLog;
    }

    public void setmUpdateLog(String mUpdateLog) {
        this.mUpdateLog = mUpdateLog;
    }

    public String getmSupport() {
        return mSupport;
    }

    public void setmSupport(String mSupport) {
        this.mSupport = mSupport;
    }

    public String getmUpdateTime() {
        return mUpdateTime;
    }

    public void setmUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public int getmOtype() {
        return mOtype;
    }

    public void setmOtype(int mOtype) {
        this.mOtype = mOtype;
    }

    public int getmDowntype() {
        return mDowntype;
    }

    public void setmDowntype(int mDowntype) {
        this.mDowntype = mDowntype;
    }

    public String getmDownurl() {
        return mDownurl;
    }

    public void setmDownurl(String mDownurl) {
        this.mDownurl = mDownurl;
    }

    public int getmShowtype() {
        return mShowtype;
    }

    public void setmShowtype(int mShowtype) {
        this.mShowtype = mShowtype;
    }

    public JSONArray getmTags() {
        return mTags;
    }

    /**
     * Does not change mTagsList, which still holds the names from the last parse.
     */
    public void setmTags(JSONArray mTags) {
        this.mTags = mTags;
    }

    /**
     * Returns the live list, so changes made by callers alter this object.
     */
    public ArrayList<String> getmTagsList() {
        return mTagsList;
    }

    public int getmIsremd() {
        return mIsremd;
    }

    public void setmIsremd(int mIsremd) {
        this.mIsremd = mIsremd;
    }

    public String getmRemdmsg() {
        return mRemdmsg;
    }

    public void setmRemdmsg(String mRemdmsg) {
        this.mRemdmsg = mRemdmsg;
    }

    public String getPriceRange() {
        return mPriceRange;
    }

    public void setPriceRange(String priceRange) {
        this.mPriceRange = priceRange;
    }

    public int getIsAd() {
        return mIsAd;
    }

    public void setIsAd(int ad) {
        this.mIsAd = ad;
    }

    /**
     * Public, so it can refill an existing object: scalar fields are overwritten, but tag names
     * are appended after the ones already in mTagsList.
     */
    public void parseJsonToStoreCategory(JSONObject json) {
        if (json != null) {
            // optInt also converts numeric strings, and it returns the fallback when the key is
            // missing or cannot be read as a number.
            mMapid = json.optInt("mapid", -1);
            // 序号
            mSerialNum = json.optString("serialNum", null);
            // 包名
            mPkgname = json.optString("pkgname", null);
            // 应用名
            mName = json.optString("name", null);
            // 图标
            mIcon = json.optString("icon", null);
            // 预览图
            mPreview = json.optString("preview", null);
            // 截图集合
            mImages = json.optJSONArray("images");
            // 版本号
            mVersionName = json.optString("versionName", null);
            // Text fields such as this one become null when the key is absent.
            mVersionNumber = json.optString("versionNumber", null);
            // 评分
            mScore = json.optString("score", null);
            // 开发者
            mDeveloper = json.optString("developer", null);
            // 付费类型
            mPaytype = json.optInt("paytype", 0);
            mPrice = json.optString("price", null);
            // 容量
            mSize = json.optString("size", null);
            // 下载次数
            mDcount = json.optInt("downloadCount", -1);
            // The count and its display string come from separate keys, and nothing checks one
            // against the other.
            mDcountStr = json.optString("downloadCount_s", null);
            // 详细描述
            mDetail = json.optString("detail", null);
            // 升级日志
            mUpdateLog = json.optString("updateLog", null);
            // 支持平台
            mSupport = json.optString("support", null);
            // 更新时间
            mUpdateTime = json.optString("updateTime", null);
            // Unlike the other integers, these three fall back to 1, 3 and 2 when their keys are
            // absent.
            mOtype = json.optInt("otype", 1);
            mDowntype = json.optInt("downtype", 3);
            mDownurl = json.optString("downurl", null);
            mShowtype = json.optInt("showtype", 2);
            // 应用标签
            mTags = json.optJSONArray("tags");
            if (mTags != null) {
                int len = mTags.length();
                for (int i = 0; i < len; i++) {
                    JSONObject tag = mTags.optJSONObject(i);
                    // optString without a fallback gives an empty string when a tag object has no
                    // "tagName".
                    mTagsList.add(tag.optString("tagName"));
                }
            }
            // 是否推荐应用
            mIsremd = json.optInt("isremd", 0);
            // 推荐信息
            mRemdmsg = json.optString("remdmsg", null);
            // Without a fallback this gives an empty string, not null, when "pricerange" is
            // missing.
            mPriceRange = json.optString("pricerange");
            mIsAd = json.optInt("isAd", -1);
        }
    }

}
