package com.calnelio.core.tools.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Installed and running apps.
 */
public class AppUtil {

	public static boolean isAppExist(Context context, String pkg) {
		return HttpUtil.isAppExist(context, pkg);
	}

	/**
	 * Package of the launcher that answers the home intent by default, or "" when none is set.
	 */
	public static String getDefaultLauncher(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
			// "android" is the chooser shown when no default is set.
			return "";
		}
		return info.activityInfo.packageName;
	}

	/**
	 * True when a process of the package runs in the foreground.
	 */
	public static boolean isAppRunningInForground(Context context, String pkg) {
		List<ActivityManager.RunningAppProcessInfo> processes = getRunningProcesses(context);
		if (processes == null || pkg == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& process.pkgList != null) {
				for (String name : process.pkgList) {
					if (pkg.equals(name)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Package of the first foreground process, or "" when none is visible to this app.
	 */
	public static String getTopAppPkgName(Context context) {
		List<ActivityManager.RunningAppProcessInfo> processes = getRunningProcesses(context);
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& process.pkgList != null && process.pkgList.length > 0) {
					return process.pkgList[0];
				}
			}
		}
		return "";
	}

	private static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return am == null ? null : am.getRunningAppProcesses();
	}
}
