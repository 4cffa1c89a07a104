/*
 * Checks the status in a search response's "result" object and, on status 1, fills the caller's
 * list bean from the "datas" object. The bean is the output. The return value only says whether
 * the status was 1, and the method is synchronized on the class.
 */
package com.calnelio.store.search.data;

import com.calnelio.core.bean.BaseSearchListInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultDatas {
	
	public static final String RESPONSE_RESULT = "result";
	public static final String RESPONSE_DATAS = "datas";
	
	public static final int RESPONSE_RESULT_OK = 1;
    public static final int RESPONSE_RESULT_BUSSINESS_ERROR = -2;
    public static final int RESPONSE_RESULT_SERVER_ERROR = -1;
	
    /**
     * 解析json数据
     * @param result json数据
     * @param baseSearchListInfoBean 搜索列表Bean
     * @return 成功则为true，失败则为false
     */
    public synchronized static boolean parseRequestData(String result, BaseSearchListInfoBean baseSearchListInfoBean){
    	// False for a missing result object, malformed JSON, or any status other than 1; a missing
    	// status reads as 0.
    	boolean isRefreshSuc = false;
        try {
            JSONObject rootJObject = new JSONObject(result);
            JSONObject resultInfo = rootJObject.optJSONObject(RESPONSE_RESULT);
            if (resultInfo == null) {
                return isRefreshSuc;
            }
            int status = resultInfo.optInt("status");
            resultInfo.optInt("errorcode");
            resultInfo.optString("msg");
            switch (status) {
                case RESPONSE_RESULT_OK:
                    JSONObject datasInfo = rootJObject.optJSONObject(RESPONSE_DATAS);
                    // With status 1 but no datas, the method still returns true and leaves the
                    // bean untouched.
                    if (datasInfo != null) {
                    	baseSearchListInfoBean.parseJsonObject(datasInfo);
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
}
