/*
 * Builds a seq-101 operation log entry by joining its fields with "||" and hands it to the base
 * class upload through GoStoreThreadExecutorProxy; entries with an empty option code are dropped
 * before anything is queued.
 */
package com.calnelio.core.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.calnelio.core.thread.GoStoreThreadExecutorProxy;

/**
 * 操作日志统计，seq=101
 * <br>
 */
public class BaseSeq101OperationStatistic extends AbsBaseStatistic {

    /**
     * Passed as the seq argument of every upload made from this class.
     */
    public final static int OPERATION_LOG_SEQ      = 101;
    /**
     * AppChanged功能点，统计数据立即上传
     */
    public final static int FUNCTION_ID_APPCHANGED = 321; //AppChanged模块
    
    protected final static String ASSOCIATED_OBJ_SEPARATE = ";";
    
    /**
     * <br>功能描述:操作日志统计
     * @param context
     * @param funId				 功能号
     * @param sender			 发送者
     * @param optionCode		 操作代码
     * @param optionResults		 操作结果（0为否,1为是）
     * @param entrance			 入口
     * @param tabCategory		 子分类
     * @param position			 位置
     * @param associatedObj		 关联对象
     * @param remark			 备注
     */
    protected static void uploadOperationStatisticData(final Context context, final int funId, final String sender,
            final String optionCode, final int optionResults, final String entrance, 
            final String tabCategory, final String position, final String associatedObj, 
            final String remark) {
        // An empty or null optionCode returns before anything is queued, so such calls leave no
        // log entry.
        if (TextUtils.isEmpty(optionCode)) {
            return ;
        }
        // The arguments are final so the Runnable can capture them; the buffer is built inside it,
        // on whichever thread runs it.
        GoStoreThreadExecutorProxy.execute(new Runnable() {

            @Override
            public void run() {
                // Lowers the priority of the thread running this Runnable to background.
                android.os.Process
                        .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                
                StringBuffer operationLogBuffer = new StringBuffer();
                // Fields are joined in fixed order:
                // funId||sender||optionCode||optionResults||entrance||tabCategory||position||associatedObj||remark.
                // For example, funId 5, sender "a", optionCode "b", optionResults 1 and the rest
                // empty give "5||a||b||1||||||||||", and a null String appears as "null".
                operationLogBuffer.append(funId);
                operationLogBuffer.append(STATISTICS_DATA_SEPARATE_STRING).append(sender);
                operationLogBuffer.append(STATISTICS_DATA_SEPARATE_STRING).append(optionCode);
                operationLogBuffer.append(STATISTICS_DATA_SEPARATE_STRING).append(optionResults);
                operationLogBuffer.append(STATISTICS_DATA_SEPARATE_STRING).append(entrance);
                operationLogBuffer.append(STATISTICS_DATA_SEPARATE_STRING).append(tabCategory);
                operationLogBuffer.append(STATISTICS_DATA_SEPARATE_STRING).append(position);
                operationLogBuffer.append(STATISTICS_DATA_SEPARATE_STRING).append(associatedObj);
                operationLogBuffer.append(STATISTICS_DATA_SEPARATE_STRING).append(remark);
                
                // 上传统计信息
                uploadStatisticData(context, OPERATION_LOG_SEQ, funId, operationLogBuffer);
            }
        });
    }
}
