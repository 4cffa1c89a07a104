/*
 * Represents one page of search results: a total count, a page id, a page count and a list of
 * result beans. parseJsonObject reads the paging integers and then passes "searchList" to
 * BaseSearchResultListBean.parseJsonArray, which builds one result bean, with its content bean,
 * per element. parseJsonArray wraps several pages in a list and skips elements that are not
 * objects.
 */
package com.calnelio.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
* @ClassName: BaseSearchListInfoBean 
* @Description: 搜索列表的基础数据
*  
*/
public class BaseSearchListInfoBean implements Serializable {

	/**
	 * @fields serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	private static final int DEFAULT_VALUE_INT = 0;

	private int mTotalNum; // 搜索总数
	private int mPageId; // 页码
	private int mPages; // 页码数量

	private List<BaseSearchResultListBean> mSearchResultListList; // 搜索结果

	public int getTotalNum() {
		return mTotalNum;
	}

	public void setTotalNum(int totalNum) {
		this.mTotalNum = totalNum;
	}

	public int getPageId() {
		return mPageId;
	}

	public void setPageId(int pageId) {
		this.mPageId = pageId;
	}

	public int getPages() {
		return mPages;
	}

	public void setPages(int pages) {
		this.mPages = pages;
	}

	/**
	 * Despite its name, this returns the result list beans held in mSearchResultListList.
	 */
	public List<BaseSearchResultListBean> getSearchAppInfoList() {
		return mSearchResultListList;
	}

	public void setSearchAppInfoList(List<BaseSearchResultListBean> searchAppInfoList) {
		this.mSearchResultListList = searchAppInfoList;
	}

	public static List<BaseSearchListInfoBean> parseJsonArray(JSONArray contentJsons) {
		// A null or empty array yields null rather than an empty list.
		if (contentJsons == null || contentJsons.length() < 1) {
			return null;
		}
		List<BaseSearchListInfoBean> mBeans = new ArrayList<BaseSearchListInfoBean>();
		for (int i = 0; i < contentJsons.length(); i++) {
			BaseSearchListInfoBean contentBean = new BaseSearchListInfoBean();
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

		// Key casing differs across fields: "totalNum" is camel-case while "pageid" and "pages"
		// are lowercase. Any missing or non-numeric value becomes 0.
		mTotalNum = contentJsons.optInt("totalNum", DEFAULT_VALUE_INT);
		mPageId = contentJsons.optInt("pageid", DEFAULT_VALUE_INT);
		mPages = contentJsons.optInt("pages", DEFAULT_VALUE_INT);

		// mSearchResultListList stays null when "searchList" is absent or is an empty array.
		if (contentJsons.has("searchList")) {
			try {
				// If "searchList" is not an array, getJSONArray throws and the exception is
				// dropped silently, so the field keeps its earlier value.
				mSearchResultListList = BaseSearchResultListBean.parseJsonArray(contentJsons.getJSONArray("searchList"));
			} catch (Exception e) {
			}
		}
	}

}
