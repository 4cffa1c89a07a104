/*
 * Uploads one basic user-info record from a background task: the channel, advertising ID and
 * default launcher are looked up inside the Runnable, then sent to StatisticsManager under product
 * id "80".
 */
package com.calnelio.store.statistics;

import android.content.Context;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.calnelio.core.data.GlobalBuildConstant;
import com.calnelio.core.thread.GoStoreThreadExecutorProxy;
import com.calnelio.core.tools.util.AppUtil;
import com.calnelio.store.util.GoogleAdvertisingIdUtils;

/**
 * <br>类描述:基本用户信息统计
 */
public class BasicUserInfoStatistic {
	
	public final static String PRODUCT_ID_APPCENTER = "80";
	
	/**
	 * 基本用户信息统计
	 */
	public static void uploadBasicInfoStatistic(final Context context) {
		// The lookups run in the Runnable, so the caller returns at once.
		GoStoreThreadExecutorProxy.runOnAsyncThread(new Runnable() {
			@Override
			public void run() {
				String channel = GlobalBuildConstant.getUidChannel(context);
				String advertisingId = GoogleAdvertisingIdUtils.getInstance(context).getId();
				String defaultLauncher = AppUtil.getDefaultLauncher(context);

				// The last argument joins two values, e.g. "abc" and "x" give "abc||x".
				StatisticsManager.getInstance(context).upLoadBasicInfoStaticData(PRODUCT_ID_APPCENTER, channel, false, true,
						"-1", false, advertisingId + "||" + defaultLauncher);
			}
		});
	}
	
}
