/*
 * Forwards game-detail module clicks to BasicNormalOperationStatistic's module-click reporter,
 * passing the fixed value 2 with the caller's module value.
 */
package com.calnelio.store.statistics;

import android.content.Context;

/**
 * <br>类描述:游戏详情界面用户操作数据统计
 */
public class GameOperationStatistic extends StoreBase103OperationStatistic {
    
    /**
     * slmodule,每一个按钮的点击都算一次模块的点击
     */
    public static void uploadModuleClickOperationStatistic(Context context, String moduleValue) {
        BasicNormalOperationStatistic.uploadModuleClickedOperationStatistic(context, 2, moduleValue);
    }
    
	/**
	 * Func: 获取功能id
	 * 
	 * @param functionName
	 */
	private synchronized static int getFunctionId(String functionName) {
		return getFunIdOfInterfaceOperation();
	}
}
