package com.calnelio.core.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 模块信息单元: a module's id, name and banner as the server sends them.
 */
public class ModuleInfoUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mModuleId;
	private String mModuleName;
	private String mBanner;

	/**
	 * Reads "moduleId", "moduleName" and "banner"; a null object leaves the fields unset.
	 */
	public void resolveModuleInfoUnit(JSONObject json) {
		if (json == null) {
			return;
		}
		mModuleId = json.optInt("moduleId", 0);
		mModuleName = json.optString("moduleName", "");
		mBanner = json.optString("banner", "");
	}

	public int getModuleId() {
		return mModuleId;
	}

	public String getModuleName() {
		return mModuleName;
	}

	public String getBanner() {
		return mBanner;
	}

	@Override
	public String toString() {
		return "moduleId=" + mModuleId + ", moduleName=" + mModuleName + ", banner=" + mBanner;
	}
}
