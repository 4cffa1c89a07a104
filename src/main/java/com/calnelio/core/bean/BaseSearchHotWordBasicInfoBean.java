/*
 * Holds one search hot word, made of a keyword, badge text, a type code and a related package
 * name, and builds such beans from JSON. parseJsonArray creates one bean per array element and
 * leaves field reading to parseJsonObject. An element that is not a JSON object makes
 * getJSONObject throw, so it is logged and skipped. Fields missing from the JSON become "" or 0,
 * never null. The four-argument constructor assigns its arguments unchanged.
 */
package com.calnelio.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
* @ClassName: BaseSearchHotWordBasicInfoBean 
* @Description: 搜索热词的基础数据
*  
*/
public class BaseSearchHotWordBasicInfoBean implements Serializable {

	/**
	 * @fields serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private static final String DEFAULT_VALUE_STRING = "";
	private static final int DEFAULT_VALUE_INT = 0;

	private String mKey; // 搜索关键字
	private String mRMsg; // 角标信息
	private int mPType; // 搜索词类型 (1应用，2图片，3专题，4wap页面，5web页面)
	private String mRelatePkg; // 搜索词关联包名

	public String getKey() {
		return mKey;
	}

	public void setKey(String key) {
		this.mKey = key;
	}

	public String getRMsg() {
		return mRMsg;
	}

	public void setRMsg(String rMsg) {
		this.mRMsg = rMsg;
	}

	public int getPType() {
		return mPType;
	}

	public void setPType(int pType) {
		this.mPType = pType;
	}

	public String getRelatePkg() {
		return mRelatePkg;
	}

	public void setRelatePkg(String relatePkg) {
		this.mRelatePkg = relatePkg;
	}

	public BaseSearchHotWordBasicInfoBean() {
		super();
	}

	/**
	 * Unlike parsing, this applies no defaults, so null arguments stay null.
	 */
	public BaseSearchHotWordBasicInfoBean(String key, String rMsg, int pType, String relatePkg) {
		super();
		this.mKey = key;
		this.mRMsg = rMsg;
		this.mPType = pType;
		this.mRelatePkg = relatePkg;
	}

	public static List<BaseSearchHotWordBasicInfoBean> parseJsonArray(JSONArray contentJsons) {
		// Returns null, not an empty list, for a null or empty array.
		if (contentJsons == null || contentJsons.length() < 1) {
			return null;
		}
		List<BaseSearchHotWordBasicInfoBean> mBeans = new ArrayList<BaseSearchHotWordBasicInfoBean>();
		for (int i = 0; i < contentJsons.length(); i++) {
			BaseSearchHotWordBasicInfoBean contentBean = new BaseSearchHotWordBasicInfoBean();
			try {
				contentBean.parseJsonObject(contentJsons.getJSONObject(i));
				// Every element that is a JSON object is kept, including one with no known keys,
				// which yields an empty key and a type of 0.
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

		// JSON keys differ from field names: "keyword" fills mKey, and "rmsg", "ptype" and
		// "relatepkg" fill the other three fields.
		mKey = contentJsons.optString("keyword", DEFAULT_VALUE_STRING);
		mRMsg = contentJsons.optString("rmsg", DEFAULT_VALUE_STRING);
		// optInt also converts numeric strings: "ptype":"2" gives 2, while a non-numeric value
		// gives 0.
		mPType = contentJsons.optInt("ptype", DEFAULT_VALUE_INT);
		mRelatePkg = contentJsons.optString("relatepkg", DEFAULT_VALUE_STRING);
	}

}
