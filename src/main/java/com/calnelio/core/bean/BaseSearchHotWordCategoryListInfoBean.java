/*
 * Combines two parsed hot-word collections: words for the input stage, held as
 * BaseSearchHotWordBasicInfoBean, and categories, held as BaseSearchHotWordCategoryInfoBean.
 * parseJsonObject passes each JSON array to the matching class's parseJsonArray. Because those
 * methods return null for empty input, either list can be null when its key is absent, its value
 * is not an array, or the array is empty. parseJsonArray wraps several such objects in a list.
 */
package com.calnelio.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
* @ClassName: BaseSearchHotWordCategoryListInfoBean 
* @Description: 搜索热词分类列表的位置信息
*  
*/
public class BaseSearchHotWordCategoryListInfoBean implements Serializable {

	/**
	 * @fields serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private List<BaseSearchHotWordBasicInfoBean> mInputList; // 输入过程热词列表
	private List<BaseSearchHotWordCategoryInfoBean> mHotCateList; // 搜搜热词分类列表

	public List<BaseSearchHotWordBasicInfoBean> getInputList() {
		return mInputList;
	}

	public void setInputList(List<BaseSearchHotWordBasicInfoBean> inputList) {
		this.mInputList = inputList;
	}

	public List<BaseSearchHotWordCategoryInfoBean> getHotCateList() {
		return mHotCateList;
	}

	public void setHotCateList(List<BaseSearchHotWordCategoryInfoBean> hotCateList) {
		this.mHotCateList = hotCateList;
	}

	public static List<BaseSearchHotWordCategoryListInfoBean> parseJsonArray(JSONArray contentJsons) {
		// A null or empty array yields null rather than an empty list.
		if (contentJsons == null || contentJsons.length() < 1) {
			return null;
		}
		List<BaseSearchHotWordCategoryListInfoBean> mBeans = new ArrayList<BaseSearchHotWordCategoryListInfoBean>();
		for (int i = 0; i < contentJsons.length(); i++) {
			BaseSearchHotWordCategoryListInfoBean contentBean = new BaseSearchHotWordCategoryListInfoBean();
			try {
				contentBean.parseJsonObject(contentJsons.getJSONObject(i));
				mBeans.add(contentBean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mBeans;
	}

	/**
	 * 解析数据
	 * 
	 * @Title: parseJsonObject
	 * @param contentJsons
	 */
	public void parseJsonObject(JSONObject contentJsons) {
		if (contentJsons == null) {
			return;
		}

		if (contentJsons.has("inputList")) {
			try {
				// getJSONArray throws when the value is not an array. The exception is swallowed
				// without logging, which leaves mInputList at its earlier value.
				mInputList = BaseSearchHotWordBasicInfoBean.parseJsonArray(contentJsons.getJSONArray("inputList"));
			} catch (Exception e) {
			}
		}

		if (contentJsons.has("hotCateListJson")) {
			try {
				// The JSON key is "hotCateListJson", which is not the field's name; a non-array
				// value is ignored silently, as above.
				mHotCateList = BaseSearchHotWordCategoryInfoBean.parseJsonArray(contentJsons.getJSONArray("hotCateListJson"));
			} catch (Exception e) {
			}
		}

	}

}
