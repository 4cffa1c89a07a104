/*
 * Holds three string settings read from server JSON: a self version, a self download URL and an
 * APK key prefix. The static parseJsonArray builds one bean per array element by calling
 * parseJsonObject, and callers may also fill a single bean by calling parseJsonObject directly.
 * Missing keys fall back to DEFAULT_VALUE_STRING instead of leaving the field untouched.
 */
package com.calnelio.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseCommonConfigInfoBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private final static String DEFAULT_VALUE_STRING = "";
	
	private String mVersionSelf;
	private String mDownUrlSelf;
	private String mApkKeyPrefix;
	
	
	public String getmVersionSelf() {
		return mVersionSelf;
	}
	public void setmVersionSelf(String mVersionSelf) {
		this.mVersionSelf = mVersionSelf;
	}
	public String getmDownUrlSelf() {
		return mDownUrlSelf;
	}
	public void setmDownUrlSelf(String mDownUrlSelf) {
		this.mDownUrlSelf = mDownUrlSelf;
	}
	public String getmApkKeyPrefix() {
		return mApkKeyPrefix;
	}
	public void setmApkKeyPrefix(String mApkKeyPrefix) {
		this.mApkKeyPrefix = mApkKeyPrefix;
	}
	
	/* 服务器JsonArray格式解析
	 * @param json
	 */
	public static List<BaseCommonConfigInfoBean> parseJsonArray(JSONArray json) {
		// A null or empty array returns null, not an empty list, so callers must null-check the
		// result.
		if (json == null || json.length() < 1) {
			return null;
		}
		
		List<BaseCommonConfigInfoBean> list = new ArrayList<BaseCommonConfigInfoBean>();
		for (int i = 0; i < json.length(); i++) {
			BaseCommonConfigInfoBean bean = new BaseCommonConfigInfoBean();
				// getJSONObject throws when an element is not an object; that element is logged
				// and skipped, so an array of three whose second entry is a number yields a list
				// of two beans.
				try {
				bean.parseJsonObject(json.getJSONObject(i));
				list.add(bean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/* 服务器JsonObject格式解析
	 * @param json
	 */
	public void parseJsonObject(JSONObject json) {
		// A null object leaves every field as it was, which is null on a freshly built bean.
		if (json == null) {
			return ;
		}
		
		mVersionSelf = json.optString("version_self", DEFAULT_VALUE_STRING);
        mDownUrlSelf = json.optString("downurl_self", DEFAULT_VALUE_STRING);
        mApkKeyPrefix = json.optString("apk_key_prefix", DEFAULT_VALUE_STRING);
	}
}
