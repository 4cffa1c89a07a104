/*
 * Turns the server's JSON reply into a RecommendBean for one requested module. parseData checks
 * result.status, then reads the "datas" object, whose entry is keyed by the module id. As side
 * effects it stores the server time in mTime and the first child module list of dataType 1 in
 * mCategoryAndTopModule, which callers read after parseData returns. Any exception inside is
 * caught and printed, and the result is then null, as it is for null input or a failed status.
 */
package com.calnelio.store.main.recommend.data;

import android.content.Context;

import com.calnelio.core.bean.BaseModuleDataItemBean;
import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.store.main.recommend.RecommendBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * KTP推荐数据解析类.
 * @param <T> 类型参数
 */
public class DataParser<T> {
	public static final String RESULT = "result";
    public static final String STATUS = "status";
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_SERVER_ERROR_2 = -2;
    public static final int STATUS_SERVER_ERROR_1 = -1;
    public static final String MAIN_101 = "101";
    public static final String DATAS = "datas";
    public static final String DATATYPE = "dataType";
    public static final int DATATYPE_HAS_MODULE = 1;
    public static final int DATATYPE_HAS_CONTENTS = 2;
    public static final String CHILDMODULES = "childmodules";

    public static final String TIME = "time";
    /**
     * This is reset to null on each parse that reaches parseModules, but it keeps the earlier
     * value when the status check fails.
     */
    public List<BaseModuleInfoBean> mCategoryAndTopModule;
    private int mRequestModuleId;
    /**
     * This is set by the status check even when the status then counts as failure.
     */
    public long mTime;
    private Context mContext;
    
    /**
     * 构造器.
     * @param context 上下文对象
     */
    public DataParser(Context context) {
        mContext = context;
    }

    /**
     * 解析JSON格式的数据为实体类.
     * @param jsonStr 需要解析的数据(json格式)
     * @param requestModuleId 请求的模块ID
     * @return RecommendBean 解析之后的实体对象
     * @throws JSONException JSON转换异常
     */
    public RecommendBean parseData(String jsonStr, int requestModuleId) throws JSONException {
    	RecommendBean recommendBean = null;
        JSONObject rootObject = null;
        // This must be stored before parsing, because parseModules uses it as the key into datas.
        mRequestModuleId = requestModuleId;
        if (jsonStr != null) {
            try {
                rootObject = new JSONObject(jsonStr);
                if (isResultSuccess(rootObject)) {
                    // A missing "datas" object gives null here, and the NullPointerException that
                    // follows in parseModules is caught above, so the result is null.
                    recommendBean = parseModules(rootObject.optJSONObject(DATAS));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return recommendBean;
    }
    
    private RecommendBean parseModules(JSONObject datasJsonObject) throws JSONException {
        // The key is the module id as decimal text, so module 101 reads datas["101"], and a
        // missing key yields null.
        JSONObject dataJsonObject = datasJsonObject.optJSONObject(String.valueOf(mRequestModuleId));
        BaseModuleDataItemBean moduleDataItemBean = new BaseModuleDataItemBean();
        moduleDataItemBean.parseJsonObject(dataJsonObject, datasJsonObject);

        List<BaseModuleInfoBean> moduleInfoBeanList = moduleDataItemBean.getModuleInfoList();
        mCategoryAndTopModule = null;
        if (moduleInfoBeanList != null && moduleInfoBeanList.size() > 0) {
            for (BaseModuleInfoBean moduleInfoBean : moduleInfoBeanList) {
                // The null test on the field means only the first entry whose data type is
                // DATATYPE_HAS_MODULE (1) is kept, and later ones are ignored.
                if (moduleInfoBean.getModuleDataItem() != null && mCategoryAndTopModule == null && moduleInfoBean.getModuleDataItem().getDataType() == DATATYPE_HAS_MODULE) {
                    mCategoryAndTopModule = moduleInfoBean.getModuleDataItem().getModuleInfoList();
                }
            }
        }
        return new RecommendBean(mContext, mRequestModuleId, moduleDataItemBean);
    }

    private void parseDebug(JSONObject jsonObject) throws JSONException {
        jsonObject.optJSONObject("debug");
    }

    private boolean isResultSuccess(JSONObject object) throws JSONException {
        // A missing "result" object throws here and is caught in parseData. A missing status reads
        // as 0, so only -1 and -2 fail: status 1 or 0 passes and -2 does not.
        int result = object.optJSONObject(RESULT).optInt(STATUS);
        mTime = object.optJSONObject(RESULT).optLong(TIME);
        return !(result == STATUS_SERVER_ERROR_1 || result == STATUS_SERVER_ERROR_2);
    }
    
    public long getTime() {
    	return mTime;
    }
}
