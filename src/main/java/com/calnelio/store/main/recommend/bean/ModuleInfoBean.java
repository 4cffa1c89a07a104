/*
 * Holds the descriptive fields of one distribution module. parseModuleInfoBean fills them from a
 * JSON object through the setters, and the getters read them back unchanged.
 */
package com.calnelio.store.main.recommend.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 模块信息 包含模块id,名称,ptype,firstScreen,分发栏目,banner地址
 * 
 */
public class ModuleInfoBean implements Serializable {

	private int mModuleId; // 分发模块id
	private String mModuleName; // 分发模块名称
	private int mPtype; // pType 分发类别
	private int mFirstScreen; // firstScreen 标志
	private String mSerialNum; // 分发栏目
	private String mBanner;// 模块banner地址

	/**
	 * The opt methods do not throw on missing keys, so absent ints become 0 and absent strings
	 * become "". For example, {"moduleId":101} yields id 101, name "", ptype 0 and banner "". The
	 * argument itself must not be null.
	 */
	public static ModuleInfoBean parseModuleInfoBean(JSONObject o) {
		ModuleInfoBean bean = new ModuleInfoBean();
		bean.setModuleId(o.optInt("moduleId"));
		bean.setModuleName(o.optString("moduleName"));
		bean.setPtype(o.optInt("ptype"));
		bean.setBanner(o.optString("banner"));
		bean.setFirstScreen(o.optInt("firstScreen"));
		bean.setSerialNum(o.optString("serialNum"));
		return bean;
	}
	
	public int getModuleId() {
		return mModuleId;
	}

	public void setModuleId(int moduleId) {
		this.mModuleId = moduleId;
	}

	public String getModuleName() {
		return mModuleName;
	}

	public void setModuleName(String moduleName) {
		this.mModuleName = moduleName;
	}

	public int getPtype() {
		return mPtype;
	}

	public void setPtype(int ptype) {
		this.mPtype = ptype;
	}

	public int getFirstScreen() {
		return mFirstScreen;
	}

	public void setFirstScreen(int firstScreen) {
		this.mFirstScreen = firstScreen;
	}

	public String getSerialNum() {
		return mSerialNum;
	}

	public void setSerialNum(String sn) {
		this.mSerialNum = sn;
	}

	public String getBanner() {
		return mBanner;
	}

	public void setBanner(String b) {
		this.mBanner = b;
	}
}
