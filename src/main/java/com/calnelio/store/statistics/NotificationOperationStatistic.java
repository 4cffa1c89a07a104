/*
 * Reports notification events (shown, clicked, update, ignore, cleared) as SEQ 103 records. Each
 * public method passes its constant both to getFunctionId and as the record's name field, with
 * count 1, five empty fields and the data-source remark. getFunctionId does not read its argument,
 * so all five events get the interface-operation function id and differ only by the name string.
 */
package com.calnelio.store.statistics;

import android.content.Context;

public class NotificationOperationStatistic extends StoreBase103OperationStatistic {
	
	/**
	 * 消息展示，通知栏收到消息第一次显示
	 */
	public final static String OPERATION_MSG_SHOWN = "f000_nb_iu";
	/**
	 * 消息点击，这一次点击可以理解为之前全部的显示次数总和
	 */
	public final static String OPERATION_MSG_CLICKED = "c000_nb_iu";
	/**
	 * 升级点击，这一次点击指的是安装
	 */
	public final static String OPERATION_UPDATE_CLICKED = "noti_bu_update";
	/**
	 * 消息忽略点击，点击了“忽略”
	 */
	public final static String OPERATION_IGNORE_CLICKED = "noti_bu_ignore";
	/**
	 * 消息清除，消息清除的时候
	 */
	public final static String OPERATION_MSG_CLEARED = "noti_clear";
	
	
	/**
	 * 基础通用SEQ统计，消息展示，通知栏收到消息第一次显示
	 * @param context		Context
	 */
	public static void uploadMsgShownStatistic(Context context) {
		// Argument order is context, function id, empty id, operation name, count 1, five empty
		// fields, remark; the four methods below change only the name.
		uploadSqe103StatisticData(context, getFunctionId(OPERATION_MSG_SHOWN), "", OPERATION_MSG_SHOWN, 1, "", "", "", "", "", getRemark());
	}
	
	/**
	 * 基础通用SEQ统计，消息点击，这一次点击可以理解为之前全部的显示次数总和
	 * @param context		Context
	 */
	public static void uploadMsgClickedStatistic(Context context) {
		uploadSqe103StatisticData(context, getFunctionId(OPERATION_MSG_CLICKED), "", OPERATION_MSG_CLICKED, 1, "", "", "", "", "", getRemark());
	}
	
	/**
	 * 基础通用SEQ统计，升级点击，这一次点击指的是安装
	 * @param context		Context
	 */
	public static void uploadUpdateClickedStatistic(Context context) {
		uploadSqe103StatisticData(context, getFunctionId(OPERATION_UPDATE_CLICKED), "", OPERATION_UPDATE_CLICKED, 1, "", "", "", "", "", getRemark());
	}
	
	/**
	 * 基础通用SEQ统计，消息忽略点击，点击了“忽略”
	 * @param context		Context
	 */
	public static void uploadIgnoreClickedStatistic(Context context) {
		uploadSqe103StatisticData(context, getFunctionId(OPERATION_IGNORE_CLICKED), "", OPERATION_IGNORE_CLICKED, 1, "", "", "", "", "", getRemark());
	}
	
	/**
	 * 基础通用SEQ统计，消息清除，消息清除的时候
	 * @param context		Context
	 */
	public static void uploadMsgClearedStatistic(Context context) {
		uploadSqe103StatisticData(context, getFunctionId(OPERATION_MSG_CLEARED), "", OPERATION_MSG_CLEARED, 1, "", "", "", "", "", getRemark());
	}
	
	/**
	 * Func: 获取功能id
	 * 
	 * @param functionName
	 */
	private synchronized static int getFunctionId(String functionName) {
		// The name plays no part, so each event here maps to the same id.
		return getFunIdOfInterfaceOperation();
	}
}
