/*
 * Models one search result entry: a structure id, a sequence number and a nested content bean
 * built from "contentInfo". parseJsonArray creates one bean per element through parseJsonObject
 * and keeps every element that is a JSON object. It keeps the bean even when "contentInfo" is
 * missing, unlike BaseRankListBean, which filters on its content.
 */
package com.calnelio.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
* @ClassName: BaseSearchResultListBean 
* @Description: 搜索结果
*  
*/
public class BaseSearchResultListBean implements Serializable {

	/**
	 * @fields serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private static final String DEFAULT_VALUE_STRING = "";
	private static final int DEFAULT_VALUE_INT = 0;

	private String mSqId; // 结构唯一id
	private int mSequence; // 结构序列
	private BaseAppInfoBean mContentInfo; // 内容

	public String getSqId() {
		return mSqId;
	}

	public void setSqId(String sqId) {
		this.mSqId = sqId;
	}

	public int getSequence() {
		return mSequence;
	}

	public void setSequence(int sequence) {
		this.mSequence = sequence;
	}

	public BaseAppInfoBean getContentInfo() {
		return mContentInfo;
	}

	public void setContentInfo(BaseAppInfoBean contentInfo) {
		this.mContentInfo = contentInfo;
	}

	public static List<BaseSearchResultListBean> parseJsonArray(JSONArray contentJsons) {
		// A null or empty array yields null rather than an empty list.
		if (contentJsons == null || contentJsons.length() < 1) {
			return null;
		}
		List<BaseSearchResultListBean> mBeans = new ArrayList<BaseSearchResultListBean>();
		for (int i = 0; i < contentJsons.length(); i++) {
			BaseSearchResultListBean contentBean = new BaseSearchResultListBean();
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

		// A missing "sqid" gives "", and a missing or non-numeric "sequence" gives 0.
		mSqId = contentJsons.optString("sqid", DEFAULT_VALUE_STRING);
		mSequence = contentJsons.optInt("sequence", DEFAULT_VALUE_INT);
		// Without the key, mContentInfo stays null. If the value is not an object, optJSONObject
		// returns null and that null is passed to the content parser.
		if (contentJsons.has("contentInfo")) {
			mContentInfo = new BaseAppInfoBean();
			mContentInfo.parseJsonObject(contentJsons.optJSONObject("contentInfo"));
		}
	}

}
