/*
 * Reports a float-window click-back as one SEQ 103 record, using the interface-operation function
 * id and the base class's data-source remark.
 */
package com.calnelio.store.statistics;

import android.content.Context;

/**
 * 
 * <br>类描述:GO点击次数统计的SEQ数据
 */
public class FloatWindowOperationStatistic extends StoreBase103OperationStatistic {
	/**
	 * 悬浮窗点击返回数据上报文id
	 */
	public static final String FLOAT_WINDOW_CLICK_BACK = "sus_bu";
	
	/**
	 * Func: 获取功能id
	 * 
	 * @param functionName
	 */
	private synchronized static int getFunctionId(String functionName) {
		// The name argument plays no part; the id comes only from getFunIdOfInterfaceOperation().
		return getFunIdOfInterfaceOperation();
	}

	/**
	 * GO点击次数统计的SEQ数据
	 */
	public static void floatWindowClickBackOperationStatistic(Context context, String functionName) {
		uploadSqe103StatisticData(context, getFunctionId(functionName), "", functionName, 1, "", "", "", "", "", getRemark());
	}
}
