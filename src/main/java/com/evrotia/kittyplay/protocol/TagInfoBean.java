/*
 * Holds the fields Gson maps from the keys pageid, pages and contents; the class exposes them only
 * through getters.
 */
package com.evrotia.kittyplay.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 按标签搜索的一页结果
 */
public class TagInfoBean extends BaseDataBean {

	@SerializedName("pageid")
	private int mPageID;
	@SerializedName("pages")
	private int mPageCount;
	/**
	 * Starts as an empty list, so the getter returns an empty list rather than null when nothing
	 * has been assigned.
	 */
	@SerializedName("contents")
	private List<ListDataBean> mListDataBeans = new ArrayList<ListDataBean>();

	public int getPageID() {
		return mPageID;
	}

	public int getPageCount() {
		return mPageCount;
	}

	public List<ListDataBean> getListDataBeans() {
		return mListDataBeans;
	}
}
