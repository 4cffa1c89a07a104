package com.calnelio.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 内容资源位: one entry of a module's "contents", a banner and, for apps and games, the app.
 */
public class BaseContentResourceInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mBanner;
	private BaseAppInfoBean mAppInfo;

	public String getBanner() {
		return mBanner;
	}

	public BaseAppInfoBean getAppInfo() {
		return mAppInfo;
	}

	/**
	 * Null for a null or empty array. The "contentInfo" of an entry of type 3 (an app or game) is
	 * parsed as the app; other types carry only their banner.
	 */
	public static List<BaseContentResourceInfoBean> parseJsonArray(JSONArray json) {
		if (json == null || json.length() < 1) {
			return null;
		}
		List<BaseContentResourceInfoBean> list = new ArrayList<BaseContentResourceInfoBean>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject item = json.optJSONObject(i);
			if (item == null) {
				continue;
			}
			BaseContentResourceInfoBean bean = new BaseContentResourceInfoBean();
			bean.mBanner = item.optString("banner", "");
			if (item.optInt("type", -1) == ContentResourceInfo.TYPE_APP_GAME && item.has("contentInfo")) {
				bean.mAppInfo = new BaseAppInfoBean();
				bean.mAppInfo.parseJsonObject(item.optJSONObject("contentInfo"));
			}
			list.add(bean);
		}
		return list;
	}
}
