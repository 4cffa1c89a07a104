/*
 * Holds one list entry as Gson fills it: identifiers, display and recommendation text, a click
 * action, and type-specific detail beans. A second constructor builds an entry from locally stored
 * strings and wraps it in an AppInfoBean. getInfoBean picks the first detail that is set, in a
 * fixed order, and setTypeID writes the column id through to that same detail so the two stay
 * equal.
 */
package com.evrotia.kittyplay.protocol;

import com.evrotia.kittyplay.utils.StringUtil;
import com.google.gson.annotations.SerializedName;

/**
 * 列表中的一项（ClassificationItemBean的"appdata"、推荐和搜索的"contents"）。
 * 资源的详细信息按类型放在其中一个info里，getInfoBean返回有值的那一个。
 */
public class ListDataBean extends BaseDataBean {

	@SerializedName("rid")
	private long mRid; // 资源ID，专题项为专题的栏目ID
	@SerializedName("type")
	private int mType; // 资源类型或专题/广告类型
	@SerializedName("typeid")
	private long mTypeID; // 所在栏目ID
	@SerializedName("name")
	private String mName;
	@SerializedName("image")
	private String mImageURL;
	@SerializedName("remdmsg")
	private String mRecommendedMsg;
	@SerializedName("remdtime")
	private String mRecommendedTime;
	@SerializedName("remddesc")
	private String mRecommendedDesc;
	@SerializedName("acttype")
	private int mActType; // 点击动作：3推广应用，10打开网页
	@SerializedName("actvalue")
	private String mActValue;
	@SerializedName("adv")
	private String mAdv; // 详情页广告文字
	@SerializedName("advurl")
	private String mAdvurl;
	@SerializedName("time")
	private long mTime; // 限免结束时间(毫秒)
	@SerializedName("intid")
	private String mIntId = "";
	@SerializedName("algid")
	private String mAlgId = "";

	@SerializedName("appinfo")
	private AppInfoBean mAppInfoBean;
	@SerializedName("wallpaperinfo")
	private WallpaperInfoBean mWallpaperInfoBean;
	@SerializedName("ringinfo")
	private RingInfoBean mRingInfoBean;
	@SerializedName("fontinfo")
	private FontInfoBean mFontInfoBean;
	@SerializedName("iconinfo")
	private IconInfoBean mIconInfoBean;
	@SerializedName("emojiinfo")
	private ExpressionInfoBean mExpressionInfoBean;

	/**
	 * 由本地保存的数据（猜你喜欢表、广告占位）生成一项，数字串不合法时取0
	 */
	public ListDataBean(String appId, String typeId, String pkgName, String type,
			String themeName, String previewUrl, String downloadUrl) {
		mRid = StringUtil.toInteger(appId, 0);
		mTypeID = StringUtil.toInteger(typeId, 0);
		mType = StringUtil.toInteger(type, 0);
		mName = themeName;
		mImageURL = previewUrl;
		// Only the app detail is filled here, so getInfoBean returns this AppInfoBean for any
		// entry built by this constructor.
		mAppInfoBean = new AppInfoBean();
		mAppInfoBean.setAppID(mRid);
		mAppInfoBean.setPackageName(pkgName);
		mAppInfoBean.setName(themeName);
		mAppInfoBean.setPreViewURL(previewUrl);
		mAppInfoBean.setDownloadUrl(downloadUrl);
		// The type and the column id are copied into the detail as well, so both ids start out
		// equal, the same as setTypeID keeps them.
		mAppInfoBean.setType(mType);
		mAppInfoBean.setTypeID(mTypeID);
	}

	/**
	 * 资源详情，没有时为null
	 */
	public BaseInfoBean getInfoBean() {
		// This order decides which detail wins when more than one is set: app first, then
		// wallpaper, ringtone, font, icon and emoji.
		BaseInfoBean[] infos = { mAppInfoBean, mWallpaperInfoBean, mRingInfoBean,
				mFontInfoBean, mIconInfoBean, mExpressionInfoBean };
		for (BaseInfoBean info : infos) {
			if (info != null) {
				return info;
			}
		}
		return null;
	}

	public AppInfoBean getAppInfoBean() {
		return mAppInfoBean;
	}

	public long getRid() {
		return mRid;
	}

	/**
	 * 本地保存用的ID，同getRid
	 */
	public long getMapID() {
		return mRid;
	}

	public int getType() {
		return mType;
	}

	public long getTypeId() {
		return mTypeID;
	}

	/**
	 * 同时写入资源详情，统计时从详情读取栏目ID
	 */
	public void setTypeID(long typeID) {
		mTypeID = typeID;
		// With no detail present, only the entry's own column id changes.
		BaseInfoBean info = getInfoBean();
		if (info != null) {
			info.setTypeID(typeID);
		}
	}

	public String getName() {
		return mName;
	}

	public String getImageURL() {
		return mImageURL;
	}

	public String getmRecommendedMsg() {
		return mRecommendedMsg;
	}

	public String getmRecommendedTime() {
		return mRecommendedTime;
	}

	public String getRecommendedDesc() {
		return mRecommendedDesc;
	}

	public int getActType() {
		return mActType;
	}

	public String getActValue() {
		return mActValue;
	}

	public String getAdv() {
		return mAdv;
	}

	public String getAdvurl() {
		return mAdvurl;
	}

	public long getTime() {
		return mTime;
	}

	public String getIntId() {
		return mIntId;
	}

	public void setIntId(String intId) {
		mIntId = intId;
	}

	public String getAlgId() {
		return mAlgId;
	}

	public void setAlgId(String algId) {
		mAlgId = algId;
	}
}
