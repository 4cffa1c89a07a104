/*
 * Parses a named category of hot words and reduces each "hotList" element object to its keyword
 * string. parseJsonArray makes one bean per array element through parseJsonObject, logging and
 * skipping elements that are not objects. Inner hotList elements that are not objects are skipped
 * one by one. As a result, mHotList can be shorter than the JSON array it came from.
 */
package com.calnelio.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
* @ClassName: BaseSearchHotWordCategoryInfoBean 
* @Description: 搜索热词分类的基础数据
*  
*/
public class BaseSearchHotWordCategoryInfoBean implements Serializable {

	/**
	 * @fields serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	private static final String DEFAULT_VALUE_STRING = "";

	private String mName; // 热词分类名称
	private List<String> mHotList; // 热词分类列表

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public List<String> getHotList() {
		return mHotList;
	}

	public void setHotList(List<String> hotList) {
		this.mHotList = hotList;
	}

	public static List<BaseSearchHotWordCategoryInfoBean> parseJsonArray(JSONArray contentJsons) {
		if (contentJsons == null || contentJsons.length() < 1) {
			// A null or empty array yields null rather than an empty list.
			return null;
		}
		List<BaseSearchHotWordCategoryInfoBean> mBeans = new ArrayList<BaseSearchHotWordCategoryInfoBean>();
		for (int i = 0; i < contentJsons.length(); i++) {
			BaseSearchHotWordCategoryInfoBean contentBean = new BaseSearchHotWordCategoryInfoBean();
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

		this.mName = contentJsons.optString("name", DEFAULT_VALUE_STRING);

		// mHotList stays null when the key is absent. When the key is present but its value is not
		// an array, for example "hotList":"x", mHotList becomes an empty list.
		if (contentJsons.has("hotList")) {
			mHotList = new ArrayList<String>();
			JSONArray contentJsonArr = contentJsons.optJSONArray("hotList");
			for (int i = 0; contentJsonArr != null && i < contentJsonArr.length(); i++) {
				try {
					// An element {"keyword":"a"} adds "a". An object without "keyword" adds "".
					mHotList.add(contentJsonArr.getJSONObject(i).optString("keyword", DEFAULT_VALUE_STRING));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
