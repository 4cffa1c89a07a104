/*
 * Converts a JSON array of ranking entries into beans that each hold a ranking change, a
 * caller-supplied data type and a nested content bean. parseJsonArray creates a fresh bean for
 * each element and fills it through parseJsonObject. It keeps the bean only when its content bean
 * exists and reports a non-zero map id. Elements that throw while parsing are logged and skipped,
 * so the result can be shorter than the input.
 */
package com.calnelio.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
* @ClassName: BaseRankListBean 
* @Description: 排行
*  
*/
public class BaseRankListBean implements Serializable {

	/**
	 * @fields serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fallback for a missing or unconvertible "rankingchange" and for a null dataType argument.
	 */
	private static final int DEFAULT_VALUE_INT = 0;

	/**
	 * Values expected for the dataType argument, although parsing stores whatever is passed
	 * without checking it against these.
	 */
	public static final int DATA_TYPE_APP = 0; // 应用类数据
	public static final int DATA_TYPE_GAME = 1; // 游戏类数据

	private int mRankingChange; // 排行的变换
	private int mDataType; // 数据类型

	private BaseAppInfoBean mContentInfo; // 内容信息

	public int getRankingChange() {
		return mRankingChange;
	}

	public void setRankingChange(int mRankingChange) {
		this.mRankingChange = mRankingChange;
	}

	public BaseAppInfoBean getContentInfo() {
		return mContentInfo;
	}

	public void setmContentInfo(BaseAppInfoBean mContentInfo) {
		this.mContentInfo = mContentInfo;
	}

	public int getDataType() {
		return mDataType;
	}

	public void setDataType(int dataType) {
		this.mDataType = dataType;
	}

	public static List<BaseRankListBean> parseJsonArray(Integer dataType, JSONArray contentJsons) {
		// A null or empty array yields null rather than an empty list, so callers must check for
		// null.
		if (contentJsons == null || contentJsons.length() < 1) {
			return null;
		}
		List<BaseRankListBean> mBeans = new ArrayList<BaseRankListBean>();
		for (int i = 0; i < contentJsons.length(); i++) {
			BaseRankListBean contentBean = new BaseRankListBean();
			try {
				contentBean.parseJsonObject(dataType, contentJsons.getJSONObject(i));
				// An element without "contentInfo" leaves mContentInfo null and is dropped; for
				// example {"rankingchange":2} produces no bean.
				if(contentBean != null && contentBean.mContentInfo != null){
					if(contentBean.mContentInfo.getMapId() != 0){
						mBeans.add(contentBean);
					}
				}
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
	public void parseJsonObject(Integer dataType, JSONObject contentJsons) {
		if (contentJsons == null) {
			return;
		}

		// Unboxing a null Integer would throw, so null maps to 0, which equals DATA_TYPE_APP.
		mDataType = dataType != null ? dataType : DEFAULT_VALUE_INT;
		mRankingChange = contentJsons.optInt("rankingchange", DEFAULT_VALUE_INT);

		// has() is true even when the value is not an object; optJSONObject then returns null, and
		// that null is what reaches the content bean's parser.
		if (contentJsons.has("contentInfo")) {
			mContentInfo = new BaseAppInfoBean();
			mContentInfo.parseJsonObject(contentJsons.optJSONObject("contentInfo"));
		}

	}

}
