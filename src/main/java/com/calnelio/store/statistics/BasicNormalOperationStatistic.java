package com.calnelio.store.statistics;

import android.content.Context;
import android.text.TextUtils;

/**
 * SEQ 103 events of the store's main screens: entering, tab changes, module clicks, opening an
 * installed app and download clicks. A download click also keeps the install record that
 * AppChangedReceiver reports once the package is installed.
 */
public class BasicNormalOperationStatistic extends StoreBase103OperationStatistic {

	/**
	 * 进入主界面
	 */
	public static final String OPERATION_ENTER_MAIN_SCREEN = "f000";

	public static void uploadEnterMainScreenStatistic(Context context) {
		// The associated object tells whether Google Play is installed ("1" or "0").
		uploadSqe103StatisticData(context, getFunctionId(), "", OPERATION_ENTER_MAIN_SCREEN, 1, getEntranceIdOutside(),
				"", "", isGooglePlayExist(context), "", getRemark());
	}

	public static void uploadTabSelectedOperationStatistic(Context context, int tabIndex) {
		uploadSqe103StatisticData(context, getFunctionId(), "", STORE_OPERATION_TAB_SELECTED, 1, getEntranceIdOutside(),
				getTabIndexString(tabIndex), "", "", "", getRemark());
	}

	public static void uploadModuleClickedOperationStatistic(Context context, int tabIndex, String moduleId) {
		uploadSqe103StatisticData(context, getFunctionId(), "", STORE_OPERATION_MODULE_SWITCHING_M000, 1,
				getEntranceIdOutside(), getTabIndexString(tabIndex), moduleId, "", "", getRemark());
	}

	public static void uploadOpenAppOperationStatistic(Context context, int tabIndex, String moduleId, String mapId,
			String statisticType, int isAd) {
		uploadSqe103StatisticData(context, getFunctionId(), mapId, STORE_OPERATION_OPEN_APP, 1, getEntranceIdOutside(),
				getTabIndexString(tabIndex), moduleId, statisticType, String.valueOf(isAd), getRemark());
	}

	/**
	 * The click URL is requested now; the install URL waits in the install record of the package.
	 */
	public static void uploadDownloadClickedOperationStatistic(Context context, int tabIndex, String pkgName,
			String moduleId, String mapId, String statisticType, int isAd, String clickCallUrl, String installCallUrl) {
		uploadSqe103StatisticData(context, getFunctionId(), mapId, STORE_OPERATION_DOWNLOAD_CLICKED, 1,
				getEntranceIdOutside(), getTabIndexString(tabIndex), moduleId, statisticType, String.valueOf(isAd),
				getRemark());
		if (!TextUtils.isEmpty(clickCallUrl)) {
			uploadRequestUrl(context, clickCallUrl);
		}
		saveReadyInstallList(context, getFunctionId(), mapId, pkgName, STORE_OPERATION_INSTALL_SUCCESS_B000,
				getEntranceIdOutside(), getTabIndexString(tabIndex), moduleId, statisticType, String.valueOf(isAd),
				getRemark(), String.valueOf(OPERATION_LOG_SEQ), installCallUrl);
	}

	private static int getFunctionId() {
		return getFunIdOfInterfaceOperation();
	}
}
