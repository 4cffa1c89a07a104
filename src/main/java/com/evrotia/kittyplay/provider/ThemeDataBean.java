/*
 * Describes one theme entry, extending CollectDataBean with identity, package, preview and
 * download fields. mType links the theme to a row of ThemeActionConst.ACTION_AND_PACKAGE through
 * getGoThemeParentInfo and marks live wallpapers through isLiveWallPaper. toThemeDataBean builds a
 * not-yet-downloaded entry from an AppInfoBean.
 */
package com.evrotia.kittyplay.provider;

import com.evrotia.kittyplay.detail.ThemeActionConst;
import com.evrotia.kittyplay.protocol.AppInfoBean;

/**
 * 主题数据bean类
 */
public class ThemeDataBean extends CollectDataBean {
	/**
	 * 每个主题的唯一标识
	 */
	private String mMapId;
	/**
	 * 包名
	 */
	private String mPackageName;
	/**
	 * 主题名
	 */
	private String mName;
	/**
	 * 主题类型，用于查找对应的主题打开信息
	 */
	private String mType;
	/**
	 * 预览图片地址
	 */
	private String mPreViewURL;
	/**
	 * 主题下载地址
	 */
	private String mDownloadUrl;
	/**
	 * 主题是否保存在本地
	 */
	private boolean mIsDownloadFinish;
	/**
	 * 本身下载到手机的时候时间
	 */
	private long mDownloadTime;

	public ThemeDataBean(String mapId, String packagename, String name, String type,
			String previewUrl, String downloadUrl, boolean isDownloadFinish, long downloadTime) {
		mMapId = mapId;
		mPackageName = packagename;
		mName = name;
		mType = type;
		mPreViewURL = previewUrl;
		mDownloadUrl = downloadUrl;
		mIsDownloadFinish = isDownloadFinish;
		mDownloadTime = downloadTime;
	}

	/**
	 * Returns the first row whose first element equals mType, or null when none does; with a null
	 * mType no row matches, so beans from toThemeDataBean return null until setType is called.
	 */
	public String[] getGoThemeParentInfo() {
		for (int i = 0; i < ThemeActionConst.ACTION_AND_PACKAGE.length; i++) {
			if (ThemeActionConst.ACTION_AND_PACKAGE[i][0].equals(mType)) {
				return ThemeActionConst.ACTION_AND_PACKAGE[i];
			}
		}
		return null;
	}

    /**
     * 是否动态壁纸
     */
	public boolean isLiveWallPaper() {
		// Only the exact wallpaper service action counts; any other type, including null, gives
		// false.
		if ("android.service.wallpaper.WallpaperService".equals(mType)) {
			return true;
		} else {
			return false;
		}
	}

	public String getMapId() {
		return mMapId;
	}

	public void setMapId(String mapid) {
		mMapId = mapid;
	}

	public String getName() {
		return mName;
	}

	public String getPackageName() {
		return mPackageName;
	}

	/**
	 * setPackageName, setPreViewURL and setIsDownloadFinish return this so calls can be chained,
	 * unlike the other setters.
	 */
	public ThemeDataBean setPackageName(String mPackageName) {
		this.mPackageName = mPackageName;
		return this;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		mType = type;
	}

	public String getPreViewURL() {
		return mPreViewURL;
	}

	public ThemeDataBean setPreViewURL(String mPreViewURL) {
		this.mPreViewURL = mPreViewURL;
		return this;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String downloadurl) {
		mDownloadUrl = downloadurl;
	}

	public boolean isDownloadFinish() {
		return mIsDownloadFinish;
	}

	public ThemeDataBean setIsDownloadFinish(boolean isDownloadFinish) {
		mIsDownloadFinish = isDownloadFinish;
		return this;
	}

	public long getDownloadTime() {
		return mDownloadTime;
	}

	public void setDownloadTime(long downloadTime) {
		mDownloadTime = downloadTime;
	}

    /**
     * AppInfoBean -> ThemeDataBean
     */
	public static ThemeDataBean toThemeDataBean(AppInfoBean appInfoBean) {
		// The app id becomes the string map id; type is left null, the download flag false and the
		// download time 0.
		ThemeDataBean bean = new ThemeDataBean(String.valueOf(appInfoBean.getAppID()), appInfoBean.getPackageName(),
				appInfoBean.getName(), null, appInfoBean.getPreViewURL(),
				appInfoBean.getDownloadUrl(), false, 0);
		return bean;
	}
}
