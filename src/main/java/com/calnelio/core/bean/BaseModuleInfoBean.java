package com.calnelio.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A child module entry. Its own data (layout, contents, child modules) stands in the response's
 * "datas" object under the module id, and is parsed into the module data item.
 */
public class BaseModuleInfoBean extends ModuleInfoUnit {

	private static final long serialVersionUID = 1L;

	private BaseModuleDataItemBean mModuleDataItem;

	public BaseModuleDataItemBean getModuleDataItem() {
		return mModuleDataItem;
	}

	/**
	 * One bean per object in the array, in order; null for a null or empty array. A module whose
	 * id has no entry in datas keeps a null data item.
	 */
	public static List<BaseModuleInfoBean> parseJsonArray(JSONArray json, JSONObject datas) {
		if (json == null || json.length() < 1) {
			return null;
		}
		List<BaseModuleInfoBean> list = new ArrayList<BaseModuleInfoBean>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject item = json.optJSONObject(i);
			if (item == null) {
				continue;
			}
			BaseModuleInfoBean bean = new BaseModuleInfoBean();
			bean.resolveModuleInfoUnit(item);
			JSONObject data = datas == null ? null : datas.optJSONObject(String.valueOf(bean.getModuleId()));
			if (data != null) {
				bean.mModuleDataItem = new BaseModuleDataItemBean();
				bean.mModuleDataItem.parseJsonObject(data, datas);
			}
			list.add(bean);
		}
		return list;
	}
}
