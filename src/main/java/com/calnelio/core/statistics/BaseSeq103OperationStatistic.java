/*
 * Turns app operations into seq 103 operation-log records and hands them to StatisticsManager. The
 * install, activation and uninstall hooks read a pending entry from an inherited map keyed 0 to
 * 11, build a record from it, and clear the map afterwards. Every uploadSqe103StatisticData
 * overload ends in the eleven-argument version, which joins the fields with "||" and uploads them
 * on a new background thread. A separate helper sends a tracking URL on its own thread, and two
 * more pick function ids by app type.
 */
package com.calnelio.core.statistics;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.calnelio.core.data.GlobalBuildConstant;
import com.calnelio.core.tools.LogUtils;
import com.evrotia.kittyplay.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * App操作流水日志，seq 103.
 */
public class BaseSeq103OperationStatistic extends AbsBaseStatistic {

	/**
	 * Option code to function id lookup, created lazily inside getFunctionId and only touched
	 * while holding that method's class lock.
	 */
	private static Map<String, Integer> sFunctionIdMap;

	public static final int FUNCTION_ID_LITE_APK_APPCENTER_SEARCH = 395; // 标准包或自由包的搜索词
	public static final int FUNCTION_ID_LITE_APK_APPCENTER_INTERFACE_OPERATION = 396; // 标准包或自由包的接口操作
	public static final int FUNCTION_ID_LITE_APK_GAMECENTER_SEARCH = 397; // 游戏包的搜索词
	public static final int FUNCTION_ID_LITE_APK_GAMECENTER_INTERFACE_OPERATION = 398; // 游戏包的接口操作

	/** 操作流水日志统计sequence */
	public static final int OPERATION_LOG_SEQ = 103;
	protected static final String ASSOCIATED_OBJ_SEPARATE = ";";

	/**
	 * activity安装成功后，检查是否是安装成功数据。若是，上传seq103流水安装数据
	 * 
	 * @param context
	 *            上下文
	 * @param packageName
	 *            安装成功的包名
	 */
	public static void uploadInstallAppStatistic(Context context, String packageName) {
		// The seq is passed as the string "103" to the inherited pre-state check; an empty package
		// returns before that check runs.
		if (TextUtils.isEmpty(packageName) || !isPreInstallState(context, packageName, String.valueOf(OPERATION_LOG_SEQ))) {
			return;
		}
		// Key 1 becomes the option code and key 10 holds the recorded timestamp, so an entry
		// lacking either is ignored.
		if (sMPreInstallMap != null && !TextUtils.isEmpty(sMPreInstallMap.get(1)) 
				&& !TextUtils.isEmpty(sMPreInstallMap.get(10))) {

			long timeStamp = -1;
			try {
				// An unparsable value leaves -1, so now minus -1 exceeds one day and nothing is
				// sent. A timestamp two hours old gives 7,200,000 ms, which is within 86,400,000,
				// so it uploads.
				timeStamp = Long.parseLong(sMPreInstallMap.get(10));
			} catch (Exception e) {
				// 时间戳无效时按-1处理
			}
			// 只上传一天内的安装流水
			if (System.currentTimeMillis() - timeStamp <= DateUtils.DAY_IN_MILLIS) {
				// Key 0 gives the function id with -1 passed as fallback, and key 2 is skipped.
				// The result is fixed at 1, and the associated object falls back to the installed
				// package when key 7 is empty.
				uploadSqe103StatisticData(context, StringUtil.toInteger(sMPreInstallMap.get(0), -1), sMPreInstallMap
						.get(1), sMPreInstallMap.get(3), 1, sMPreInstallMap.get(4), sMPreInstallMap
						.get(5), sMPreInstallMap.get(6), TextUtils.isEmpty(sMPreInstallMap
						.get(7)) ? packageName : sMPreInstallMap.get(7), sMPreInstallMap
						.get(8), sMPreInstallMap.get(9));
				
				// Key 11 holds a tracking URL that is requested separately when present.
				String trackLog = sMPreInstallMap.get(11);
				if(!TextUtils.isEmpty(trackLog)) {
					uploadRequestUrl(context, trackLog);
				}
				
			}
			// Cleared even when the entry is older than a day, so a stale entry is not reused on a
			// later install.
			sMPreInstallMap.clear();
		}
	}

	/**
	 * activity激活成功后，检查是否是激活成功数据。若是，上传seq103流水激活数据
	 * 
	 * @param context
	 *            上下文
	 * @param packageName
	 *            激活成功的包名
	 */
	public static void uploadActivateAppStatistic(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName) || !isPreActivateState(context, packageName, String.valueOf(OPERATION_LOG_SEQ))) {
			return;
		}

		// Unlike install and uninstall, activation has no timestamp window and needs only key 1.
		if (sMPreActiveMap != null && !TextUtils.isEmpty(sMPreActiveMap.get(1))) {
			uploadSqe103StatisticData(context, StringUtil.toInteger(sMPreActiveMap.get(0), -1), sMPreActiveMap.get(1), sMPreActiveMap.get(3),
					1, sMPreActiveMap.get(4), sMPreActiveMap.get(5), sMPreActiveMap.get(6),
					TextUtils.isEmpty(sMPreActiveMap.get(7)) ? packageName : sMPreActiveMap.get(7), sMPreActiveMap.get(8), sMPreActiveMap.get(9));
			
			String trackLog = sMPreActiveMap.get(11);
			if(!TextUtils.isEmpty(trackLog)) {
				uploadRequestUrl(context, trackLog);
			}
			// Clearing happens only when an upload was made; an entry without key 1 is left in
			// place.
			sMPreActiveMap.clear();
		}
	}

	/**
	 * 卸载成功后，检查是否是卸载成功数据。若是，上传seq103流水卸载数据
	 * 
	 * @param context
	 *            上下文
	 * @param packageName
	 *            卸载成功的包名
	 */
	public static void uploadUnInstallAppStatistic(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName) || !isPreUnInstallState(context, packageName, String.valueOf(OPERATION_LOG_SEQ))) {
			return;
		}
		if (sMPreUnInstallMap != null && !TextUtils.isEmpty(sMPreUnInstallMap.get(1)) 
				&& !TextUtils.isEmpty(sMPreUnInstallMap.get(10))) {

			long timeStamp = -1;
			try {
				timeStamp = Long.parseLong(sMPreUnInstallMap.get(10));
			} catch (Exception e) {
				// 时间戳无效时按-1处理
			}
			// 只上传一天内的卸载流水
			if (System.currentTimeMillis() - timeStamp <= DateUtils.DAY_IN_MILLIS) {
				// Here the associated object is always the uninstalled package, and no tracking
				// URL is sent.
				uploadSqe103StatisticData(context, StringUtil.toInteger(sMPreUnInstallMap.get(0), -1), sMPreUnInstallMap.get(1), sMPreUnInstallMap.get(3), 1, sMPreUnInstallMap
						.get(4), sMPreUnInstallMap.get(5), sMPreUnInstallMap.get(6), packageName, sMPreUnInstallMap.get(8), sMPreUnInstallMap
						.get(9));
			}

			sMPreUnInstallMap.clear();
		}
	}

	/**
	 * 根据传入的具体参数进行数据统计上传
	 * 
	 * @param context
	 *            上下文
	 * @param optionCode
	 *            操作代码
	 */
	public static void uploadSqe103StatisticData(Context context, String optionCode) {
		uploadSqe103StatisticData(context, "", optionCode);
	}

	public static void uploadSqe103StatisticData(Context context, int funId, String optionCode) {
		uploadSqe103StatisticData(context, funId, "", optionCode);
	}

	public static void uploadSqe103StatisticData(Context context, int funId, String sender, String optionCode) {
		// Short forms default the result to 1 and every text field to an empty string.
		uploadSqe103StatisticData(context, funId, sender, optionCode, 1, "", "", "", "", "", "");

	}

	public static void uploadSqe103StatisticData(Context context, String sender, String optionCode) {
		uploadSqe103StatisticData(context, sender, optionCode, 1, "", "", "", "", "", "");
	}

	public static void uploadSqe103StatisticData(Context context, String sender, String optionCode, int optionResults, String entrance, String tabCategory, String position, String associatedObj, String aId, String remark) {
		// A missing code yields -1, which the worker thread resolves again before sending.
		int funId = getFunctionId(optionCode);
		uploadSqe103StatisticData(context, funId, sender, optionCode, optionResults, entrance, tabCategory, position, associatedObj, aId, remark);
	}

	/**
	 * 自定义seq103的版本统计接口
	 * 
	 * @param context
	 * @param sender
	 *            发送者
	 * @param optionCode
	 *            操作代码
	 * @param associatedObj
	 *            关联对象
	 */
	public static void uploadSqe103StatisticData(Context context, int funId, String sender, String optionCode, int optionResults, String entrance, String tabCategory, String position, String associatedObj,
			String aId, String remark) {
		// Records without an option code are dropped, and no thread is started.
		if (TextUtils.isEmpty(optionCode)) {
			return;
		}

		StatisticsManager.getInstance(context).enableLog(true);

		// Final copies are needed so the anonymous Thread below can capture the parameters.
		final String finalSender = sender;
		final String finalOptionCode = optionCode;
		final int finalOptionResults = optionResults;
		final String finalEntrance = entrance;
		final String finalTabCategory = tabCategory;
		final String finalPosition = position;
		final String finalAssociatedObj = associatedObj;
		final String finalAId = aId;
		final String finalRemark = remark;

		final int finalFunId = funId;
		final Context finalContext = context;
		Thread thread = new Thread("upload_103_statistic") {
			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				// Ids of zero or less are looked up again from the option code, so -1 may still be
				// sent.
				final int finalFunctionId = finalFunId > 0 ? finalFunId : getFunctionId(finalOptionCode);
				StringBuffer extraInfo = new StringBuffer();
				// Fixed field order is id, sender, code, result, entrance, tab, position,
				// associated object, aId, remark. With id 396, code "c1" and other text empty, it
				// gives "396||||c1||1||||||||||||". A null string is appended as "null".
				extraInfo.append(finalFunctionId).append("||").append(finalSender).append("||").append(finalOptionCode).append("||")
						.append(finalOptionResults).append("||").append(finalEntrance).append("||")
						.append(finalTabCategory).append("||").append(finalPosition).append("||")
						.append(finalAssociatedObj).append("||").append(finalAId)
						.append("||").append(finalRemark);
				uploadStatisticData(finalContext, OPERATION_LOG_SEQ, finalFunctionId, extraInfo);
			}
		};
		// Each call starts its own thread, so the order of several uploads is not guaranteed.
		thread.start();
	}

	/**
	 * 上传直接请求的url
	 * 
	 * @param context
	 * @param callUrl
	 */
	public static void uploadRequestUrl(final Context context, final String callUrl) {
		// A null context or empty URL is ignored, and no thread is started.
		if(context == null || TextUtils.isEmpty(callUrl)) {
			return ;
		}
		Thread thread = new Thread("upload_request_url") {

			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				LogUtils.d("appcenter", "Statistic.uploadRequestUrl(" + callUrl + ")");
				// Runs at background priority after logging the URL under the "appcenter" tag.
				StatisticsManager.getInstance(context).uploadRequestUrl(callUrl);
			}
		};
		thread.start();
	}

	/**
	 * Synchronized because callers and upload threads both reach the shared map and its lazy
	 * creation.
	 */
	private static synchronized int getFunctionId(String optionCode) {
		if (sFunctionIdMap == null) {
			sFunctionIdMap = new HashMap<String, Integer>();
		}
		Integer idObj = null;
		if (!TextUtils.isEmpty(optionCode)) {
			idObj = sFunctionIdMap.get(optionCode);
		}
		// Returns -1 for an empty code or a code with no entry.
		return (idObj == null) ? -1 : idObj.intValue();
	}

	/**
	 * 按包类型取得接口操作的id
	 * 
	 * @return
	 */
	protected static int getFunIdOfInterfaceOperation() {
		// App type 0 keeps 396, and any other type switches to the game-package id 398.
		int functionId = FUNCTION_ID_LITE_APK_APPCENTER_INTERFACE_OPERATION;
		if (GlobalBuildConstant.getmAppType() != 0) { // 游戏包
			functionId = FUNCTION_ID_LITE_APK_GAMECENTER_INTERFACE_OPERATION;
		}
		return functionId;
	}

	/**
	 * App type 0 keeps search id 395, and any other type uses 397.
	 */
	protected static int getFunIdOfSearch() {
		int functionId = FUNCTION_ID_LITE_APK_APPCENTER_SEARCH;
		if (GlobalBuildConstant.getmAppType() != 0) { // 游戏包
			functionId = FUNCTION_ID_LITE_APK_GAMECENTER_SEARCH;
		}
		return functionId;
	}

}
