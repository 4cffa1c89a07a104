/*
 * Fetches one module's recommendation JSON in doInBackground through StoreRequestHeader and writes
 * the raw reply to a file log named after the module id. onPostExecute then parses the reply with
 * a fresh DataParser and reports to the listener through exactly one of three paths: network
 * error, parse error, or data. The fetch and parse durations and the server time are kept in
 * public fields and appended to a timing log on every connected parse attempt.
 */
package com.calnelio.store.main.recommend.data;

import android.content.Context;

import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.core.tools.asynctask.StoreAsyncTask;
import com.calnelio.core.tools.logger.FileLogger;
import com.calnelio.store.http.StoreRequestHeader;
import com.calnelio.store.main.recommend.RecommendBean;
import com.calnelio.store.main.recommend.RecommendUtil;

import java.util.List;

public class HttpAsyncTask<T> extends StoreAsyncTask<Integer, Integer, String> {
    /**
     * 用于记录数据解析时间
     */
    public long mParseTime = -1;
    /**
     * 用于记录服务器返回数据时间
     */
    public long mServerTime = -1;
    /**
     * 用于记录云端交互时间
     */
    public long mAppTime = -1;

    private int mModuleId;
    private int mPageId;
    private String mFunId;
    private String mPkgNames;
    private Context mContext;
    private KtpDataManager.LoadDataListener mLoadDataListener;
    private DataParser<T> mDataParser;

    public HttpAsyncTask(Context context, String funId, int moduleId,
    		int pageId, String pkgNames, KtpDataManager.LoadDataListener listener) {
    	mContext = context;
    	mFunId = funId;
    	mModuleId = moduleId;
    	mPageId = pageId;
    	mPkgNames = pkgNames;
        mLoadDataListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
    	StoreRequestHeader storeRequestHeader = new StoreRequestHeader();
    	// Only the getHttpData call is timed, so logging and parsing are excluded from mAppTime.
    	long l = System.currentTimeMillis();
    	String data = storeRequestHeader.getHttpData(mContext, mFunId, mModuleId, mPageId, mPkgNames);
    	mAppTime = System.currentTimeMillis() - l;
    	if (data != null) {
    		FileLogger.getInstance().writeFileLogger(data, String.valueOf(mModuleId) + ".txt");
    	}
    	return data;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Connectivity is checked after the fetch, so an offline failure reports a network error,
        // while a null reply on a live connection makes parseData return null and reports a parse
        // error.
        if (!RecommendUtil.isConnected(mContext)) {
            mLoadDataListener.onNetWorkErrorResponse();
            return;
        }
        // A new parser per task keeps mCategoryAndTopModule from an earlier request from leaking
        // into this one.
        mDataParser = new DataParser<T>(mContext);
        RecommendBean recommendBean;
        List<com.calnelio.core.bean.BaseModuleInfoBean> categoryAndTopModule;
        try {
            long l = System.currentTimeMillis();
            recommendBean = mDataParser.parseData(result, mModuleId);
            categoryAndTopModule = mDataParser.mCategoryAndTopModule;
            mParseTime = System.currentTimeMillis() - l;
            mServerTime = mDataParser.getTime();
        } catch (Exception e) {
            mLoadDataListener.onDataParserErrorResponse();
            return;
        } finally {
        	String s = "  请求页面: " + mModuleId + "  服务器响应时间: " + mServerTime + "  客户端响应时间: " + mAppTime + "  客户端解析时间: " + mParseTime +  "  总时间: " + (mAppTime + mParseTime);
        	FileLogger.getInstance().writeFileLogger(s, "time_log.txt");
        }
        // A bean with no cards at all, for example an empty card list, counts as a parse failure
        // rather than data.
        if (recommendBean == null || recommendBean.getCardBeanList() == null || recommendBean.getCardBeanList().size() < 1) {
            mLoadDataListener.onDataParserErrorResponse();
            return;
        }
        mLoadDataListener.onDataListner(result, recommendBean, categoryAndTopModule);
    }
}
