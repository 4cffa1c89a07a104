package com.calnelio.store.statistics;

import android.content.Context;

/**
 * 
 * <br>类描述:推荐tab用户操作数据统计
 */
public class RecommendOperationStatistic extends StoreBase103OperationStatistic {

	/**
	 * 卡片展示，
	 */
	public final static String OPERATION_CARD_SHOWN = "n000";
	/**
	 * 卡片Banner点击，
	 */
	public final static String OPERATION_CARD_BANNER_CLICKED = "c000_br";
	
	/**
	 * 功能简述:推荐页面卡片展示的seq数据
	 * 
	 * @param context
	 * @param tabIndex
	 * @param id
	 *            专题id
	 * @param type
	 * @param extrIId
	 *            日志id
	 */
	public static void uploadCardShownStatistic(Context context, int tabIndex, String id, String type, String extrIId) {
		// The log id goes in the id slot here, whereas the banner click below sends it as the last
		// field. The tab position is mapped to the report's tab code first.
		uploadSqe103StatisticData(context, getFunctionId(OPERATION_CARD_SHOWN), extrIId, OPERATION_CARD_SHOWN, 1,
				type, getTabIndexString(tabIndex), id, "", "", getRemark());
	}
	
	/**
	 * 基础通用SEQ统计，卡片Banner点击
	 * <br>功能简述:推荐页面专题点击Seq数据
	 * @param context
	 * @param id
	 * @param type
	 * @param extrIId
	 */
	public static void uploadCardBannerClickedOperationStatistic(Context context, int tabIndex, String id, String type, Integer extrIId) {
		// A null extrIId is sent as the text "null", not as an empty field. The entrance id is
		// empty when no outside entrance is set.
		uploadSqe103StatisticData(context, getFunctionId(OPERATION_CARD_BANNER_CLICKED), "", OPERATION_CARD_BANNER_CLICKED, 1, type, getTabIndexString(tabIndex), id, getEntranceIdOutside(), String.valueOf(extrIId), getRemark());
	}

	/**
	 * 获取功能id
	 * 
	 * @param functionName
	 */
	private synchronized static int getFunctionId(String functionName) {
		return getFunIdOfInterfaceOperation();
	}
}
