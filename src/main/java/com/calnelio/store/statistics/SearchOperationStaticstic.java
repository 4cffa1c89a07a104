/*
 * Reports search-page actions as SEQ 103 records under the search function id. Most methods send a
 * caller-given name with the outside entrance id in the first extra field. The update-click path
 * also uploads the request URL and, when a resource id is given, queues pending install (b000) and
 * activation (k001) records through the base class's save methods.
 */
package com.calnelio.store.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.calnelio.core.statistics.BaseSeq103OperationStatistic;

/**
 * 
 * <br>类描述:搜索用户操作数据统计
 */
public class SearchOperationStaticstic extends StoreBase103OperationStatistic {
	/**
	 * 进入搜索界面
	 */
	public final static String SEARCH_ENTER_SEARCH_PAGE_S000_EN = "s000_en";
	/**
	 * 立即搜索/回车搜点击
	 */
	public final static String SEARCH_GO_ONCE_S000 = "s000";
	/**
	 * 热词点击
	 */
	public final static String SEARCH_HOTWORDS_CLICK_HOT_CLI = "hot_cli";
	/**
	 * 搜索结果列表单个item点击a000
	 */
	public final static String SEARCH_RESULT_DOWNLOAD_CLICK_A000 = "a000";
	/**
	 * 主屏挂件热词点击
	 */
	public final static String SEARCH_MAIN_SCREEN_HOT_CLI_ZY = "hot_cli_zy";
	/**
	 * 主屏挂件热词刷新
	 */
	public final static String SEARCH_MAIN_SCREEN_HOT_REFR = "hot_refr";
	/**
	 * APP安装成功
	 */
	public final static String SEARCH_INSTALL_SUCCESS_B000 = "b000";
	/**
	 * APP激活
	 */
	public final static String SEARCH_OPEN_APP_P000 = "p000";
	/**
	 * 更新安装成功
	 */
	public final static String SEARCH_UPDATE_SUCCESS_D000 = "d000";

	/**
	 * 基础通用SEQ统计，进入搜索界面
	 */
	public static void uploadEnterSearchOperationStatistic(Context context, String folder) {
		// The folder argument becomes the name field; the entrance id is empty when the global
		// value is -1.
		uploadSqe103StatisticData(context, getFunctionId(), "", folder, 1, getEntranceIdOutside(), "", "", "", "",
				getRemark());
	}
	
	/**
	 * 基础SEQ103数据上报,点击搜索或搜索内部按钮返回
	 */
	public static void uploadBtnClickOperationStatistic(Context context, String buttonName) {
		uploadSqe103StatisticData(context, getFunctionId(), "", buttonName, 1, getEntranceIdOutside(), "", "", "", "", getRemark());
	}
	
	/**
	 * 热词点击
	 */
	public static void uploadHotwordsClickOperationStatistic(Context context, String id, String folder) {
		uploadSqe103StatisticData(context, getFunctionId(), id, folder, 1, getEntranceIdOutside(), "", "", "", "", getRemark());
	}
	
	/**
	 * 基础SEQ103数据上报,搜索结果列表单个item点击 
	 */
	public static void uploadSearchResultOperationStatistic(Context context, String id, String packgename, String btnname, String cardcode, Integer requestIdex) {
		// A null requestIdex is sent as an empty string, not as "null".
		uploadSqe103StatisticData(context, getFunctionId(), id, packgename, 1, getEntranceIdOutside(), "", btnname, cardcode, requestIdex == null ? "" : String.valueOf(requestIdex), getRemark());
	}
	
	/**
	 * 点击更新
	 * @param context
	 * @param resId
	 * @param packgeName
	 * @param btnName
	 * @param cardCode
	 * @param source
	 * @param requestIdex
	 * @param reqeustUrl
	 * @param entranceExtra
	 */
	public static void uploadAppUdpateClickOperationStatistic(Context context, String resId, String packgeName, String btnName, String cardCode, String source, int requestIdex, String reqeustUrl, String entranceExtra) {
		// Here resId goes in the id field and btnName in the name field; packgeName is used only
		// by the pending records below.
		uploadSqe103StatisticData(context, getFunctionId(), resId, btnName, 1, getEntranceIdOutside(), "", cardCode, source, String.valueOf(requestIdex), getRemark());  
		if(!TextUtils.isEmpty(reqeustUrl)) {
			BaseSeq103OperationStatistic.uploadRequestUrl(context, reqeustUrl);
		}
		// Without a resource id nothing is queued for install or activation tracking.
		if (!TextUtils.isEmpty(resId)) {
			// Both pending records carry the click's fields plus the literal "103" and
			// entranceExtra; requestIdex is an int here, so it is always a number string.
			saveReadyInstallList(context, getFunctionId(), resId, packgeName, STORE_OPERATION_INSTALL_SUCCESS_B000, getEntranceIdOutside(), "", cardCode, source,
		    		String.valueOf(requestIdex), getRemark(), String.valueOf(103), entranceExtra);
			saveReadyActivateList(context, getFunctionId(), resId, packgeName, STORE_OPERATION_OPEN_ACTIVATION_APP, getEntranceIdOutside(), "", cardCode, source,
		    		String.valueOf(requestIdex), getRemark(), String.valueOf(103), entranceExtra);
		}
	}
	
	
	/**
	 * Func: 获取功能id
	 */
	private synchronized static int getFunctionId() {
		// Every report in this class uses this id, while the other statistic subclasses here use
		// the interface-operation id.
		return getFunIdOfSearch();
	}

}
