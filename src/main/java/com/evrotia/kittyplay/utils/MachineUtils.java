package com.evrotia.kittyplay.utils;

import android.content.Context;

/**
 * Device facts that the phone-state helpers (GoStorePhoneStateUtil, HttpUtil) do not give.
 */
public class MachineUtils {

	/**
	 * The language code of the app's locale alone, e.g. "zh" (HttpUtil.getLanguage adds the
	 * country: "zh_cn").
	 */
	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	public static boolean isEnglishlanguage(Context context) {
		return "en".equalsIgnoreCase(getLanguage(context));
	}

	public static String getLinuxKernel() {
		return System.getProperty("os.version");
	}
}
