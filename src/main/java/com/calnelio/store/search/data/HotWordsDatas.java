/*
 * Parses a hot-word response whose "result" object carries a status. On status 1 it hands the
 * "datas" object to a category-list bean and keeps the bean's input-box word list and category
 * list in two static fields. The getters return whatever the last successful parse stored, or null
 * before any. parseRequestData is synchronized on the class, so concurrent parses update the two
 * lists one after the other.
 */
package com.calnelio.store.search.data;

import com.calnelio.core.bean.BaseSearchHotWordBasicInfoBean;
import com.calnelio.core.bean.BaseSearchHotWordCategoryInfoBean;
import com.calnelio.core.bean.BaseSearchHotWordCategoryListInfoBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索热词和输入框关键字的json解析类
 */
public class HotWordsDatas {
	
	/**
	 * Shared by every caller through the static getters; replaced only when a status-1 response
	 * has a datas object.
	 */
	private static List<BaseSearchHotWordBasicInfoBean> sInputList;
	private static List<BaseSearchHotWordCategoryInfoBean> sHotCateList;
	
	public static final String RESPONSE_RESULT = "result";
	public static final String RESPONSE_DATAS = "datas";
	
	public static final int RESPONSE_RESULT_OK = 1;
    public static final int RESPONSE_RESULT_BUSSINESS_ERROR = -2;
    public static final int RESPONSE_RESULT_SERVER_ERROR = -1;
    
    /**
     * 解析json数据
     * @param result json数据
     * @return 成功则为true，失败则为false
     */
    public static synchronized boolean parseRequestData(String result) {
    	// Stays false for a missing result object, malformed JSON, or any status other than 1.
    	boolean isRefreshSuc = false;
    	try {
        	JSONObject rootJObject = new JSONObject(result);
        	JSONObject resultInfo = rootJObject.optJSONObject(RESPONSE_RESULT);
            if (resultInfo == null) {
                return isRefreshSuc;
            }
            // A missing status reads as 0, which matches no case and so gives false.
            int status = resultInfo.optInt("status");
            resultInfo.optInt("errorcode");
            resultInfo.optString("msg");
            switch (status) {
                case RESPONSE_RESULT_OK:
                    JSONObject datasInfo = rootJObject.optJSONObject(RESPONSE_DATAS);
                    // Without datas the call still counts as success, and lists from an earlier
                    // parse are kept.
                    if (datasInfo != null) {
                    	BaseSearchHotWordCategoryListInfoBean baseSearchHotWordCategoryListInfoBean
                    	    = new BaseSearchHotWordCategoryListInfoBean();
                    	baseSearchHotWordCategoryListInfoBean.parseJsonObject(datasInfo);
                    	sInputList = baseSearchHotWordCategoryListInfoBean.getInputList();
                    	sHotCateList = baseSearchHotWordCategoryListInfoBean.getHotCateList();
                    }
                    isRefreshSuc = true;
                    break;
                case RESPONSE_RESULT_BUSSINESS_ERROR:
                    break;
                case RESPONSE_RESULT_SERVER_ERROR:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isRefreshSuc;
    }

	/**
	 * 得到输入框热词列表
	 * @return 输入框热词列表
	 */
	public static List<BaseSearchHotWordBasicInfoBean> getInputList() {
		return sInputList;
	}

	/**
	 * 得到热词类型列表
	 * @return 热词类型列表
	 */
	public static List<BaseSearchHotWordCategoryInfoBean> getHotCateList() {
		return sHotCateList;
	}

}
