/*
 * A lazily created singleton that starts one HttpAsyncTask per query. Results come back only
 * through LoadDataListener, which receives the network error, the parse error, or the parsed bean
 * with its category and top module list.
 */
package com.calnelio.store.main.recommend.data;

import android.content.Context;

import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.store.main.recommend.RecommendBean;

import java.util.List;

public class KtpDataManager {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance without locking on every call.
     */
    private volatile static KtpDataManager sInstance = null;

    private Context mContext;

    public static KtpDataManager getInstance() {
        if (sInstance == null) {
            synchronized (KtpDataManager.class) {
                if (sInstance == null) {
                    sInstance = new KtpDataManager();
                }
            }
        }
        return sInstance;
    }

    public void queryForRecommendData(Context context, String funId, int moduleId, int pageId,
    	String pkgNames, LoadDataListener listener) {
    	// Each query overwrites the stored context, so it always holds the context of the latest
    	// request.
    	mContext = context;
        HttpAsyncTask<Object> task = new HttpAsyncTask<Object>(mContext, funId, moduleId, pageId, pkgNames, listener);
        // No parameters are passed, because doInBackground builds its request from the
        // constructor's fields.
        task.execute(new Integer[0]);
    }

    public interface LoadDataListener {
        /**
         * 网络异常回调方法(应确保该方法被实现)
         */
        void onNetWorkErrorResponse();

        /**
         * 当DataParser解析异常回调此方法(应确保该方法被实现)
         */
        void onDataParserErrorResponse();

        /**
         * 请求并解析Json成功后回调方法(应确保该方法被实现)
         * @param jsonStr        服务器返回Json数据的原生字符串
         * @param recommendBean 解析Json数据之后得到的Bean
         * @param categoryAndTopModule 分类及置顶模块列表
         */
        void onDataListner(String jsonStr, RecommendBean recommendBean, List<com.calnelio.core.bean.BaseModuleInfoBean> categoryAndTopModule);
    }
}
