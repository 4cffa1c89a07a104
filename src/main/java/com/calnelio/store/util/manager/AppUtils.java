package com.calnelio.store.util.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calnelio.core.statistics.BaseSeq103OperationStatistic;

/**
 * Starting installed apps.
 */
public class AppUtils {

	/**
	 * Starts the package's launcher activity; nothing happens when it has none or cannot be
	 * started. An app opened this way reports the activation statistic waiting for it.
	 */
	public static void safeStartActivity(Context context, String pkgName) {
		Intent intent = pkgName == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkgName);
		if (intent == null) {
			return;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			BaseSeq103OperationStatistic.uploadActivateAppStatistic(context, pkgName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
