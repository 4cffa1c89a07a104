/*
 * Holds one Gson-parsed product recommendation: the recommendation category id, the algorithm id,
 * and the list of recommended items.
 */
package com.evrotia.kittyplay.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品推荐json解析数据bean
 */
public class CommondInfoBean extends BaseDataBean {

	@SerializedName("intid")
	private String mIntId; // 推荐分类id

	@SerializedName("algid")
	private String mAlgId; // 算法id;

	/**
	 * Starts as an empty list, so callers can iterate it even when the JSON lacks "contents".
	 */
	@SerializedName("contents")
	private List<ListDataBean> mCommandBeanList = new ArrayList<ListDataBean>(); // 推荐内容列表的json解析

	public String getIntId() {
		return mIntId;
	}

	public String getAlgId() {
		return mAlgId;
	}

	public List<ListDataBean> getCommandBeanList() {
		return mCommandBeanList;
	}
}
