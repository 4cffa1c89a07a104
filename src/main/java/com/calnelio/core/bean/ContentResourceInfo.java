/*
 * Wraps one content resource slot read from JSON: a type code, a banner URL, a badge URL and a
 * payload whose class depends on the type. resolveContentResourceInfoUnit reads the common fields
 * first. It then builds a ModuleInfoUnit for types 1 and 2 or an AppItemInfo for type 3. Any other
 * type, including 4 and the missing-value fallback of -1, builds no payload. An exception is
 * logged, and fields assigned before it keep their new values.
 */
package com.calnelio.core.bean;

import org.json.JSONObject;

/** 
* @ClassName: ContentResourceInfo 
* @Description: 内容资源位信息单元
*  
*/
public class ContentResourceInfo {

	public static final int TYPE_REAL_MODULE = 1; // 实模块
	public static final int TYPE_VIRTUAL_MODULE = 2; //虚模块
	public static final int TYPE_APP_GAME = 3; // 虚模块里面的应用模块，游戏模块
	/**
	 * Has no case in the switch, so this type falls to default and builds no payload.
	 */
	public static final int TYPE_WALLPAPER = 4; // 桌面壁纸，用于桌面请求内容数据

	private int mType; // 类型
	private String mBanner; // banner的url
	private String mSuperscriptUrl; // 角标url

	private ModuleInfoUnit mModuleInfoUnit; // 内容资源对象(实模块)
	private AppItemInfo mAppItemInfo; // 软件管理时的应用列表

	/**
	 * 解析单独的内容包装json
	 * 
	 * @param contentResourceInfoJson
	 */
	public void resolveContentResourceInfoUnit(JSONObject contentResourceInfoJson) {
		// A null argument throws NullPointerException at the first opt call, which the catch block
		// logs, leaving every field unchanged.
		try {
			// -1 stands for a missing or non-numeric "type" and always reaches the default branch.
			mType = contentResourceInfoJson.optInt("type", -1);
			mBanner = contentResourceInfoJson.optString("banner");
			mSuperscriptUrl = contentResourceInfoJson.optString("superscriptUrl");

			// Null when the key is absent or its value is not an object; even then it is passed on
			// to the payload builders.
			JSONObject contentInfo = contentResourceInfoJson.optJSONObject("contentInfo");

			switch (mType) {
				// Both module types fall through to the same parsing.
				case TYPE_REAL_MODULE : // 实模块
				case TYPE_VIRTUAL_MODULE : // 虚模块
					// Only the payload for the current type is assigned, so the other payload
					// field keeps whatever value it held before.
					mModuleInfoUnit = new ModuleInfoUnit();
					mModuleInfoUnit.resolveModuleInfoUnit(contentInfo);
					break;
				case TYPE_APP_GAME : // 虚模块_应用类模块或游戏类模块
					mAppItemInfo = new AppItemInfo(contentInfo);
					break;
				default :
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public String getBanner() {
		return mBanner;
	}

	public void setBanner(String banner) {
		this.mBanner = banner;
	}

	public String getSuperscriptUrl() {
		return mSuperscriptUrl;
	}

	public void setSuperscriptUrl(String superscriptUrl) {
		this.mSuperscriptUrl = superscriptUrl;
	}

	public ModuleInfoUnit getModuleInfoUnit() {
		return mModuleInfoUnit;
	}

	public void setModuleInfoUnit(ModuleInfoUnit moduleInfoUnit) {
		this.mModuleInfoUnit = moduleInfoUnit;
	}

	public AppItemInfo getAppItemInfo() {
		return mAppItemInfo;
	}

	public void setAppItemInfo(AppItemInfo appItemInfo) {
		this.mAppItemInfo = appItemInfo;
	}

}
