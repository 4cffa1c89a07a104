package com.evrotia.kittyplay.utils;

import android.util.Log;

/**
 * Logging switch of the app: nothing is written unless the tag "kittyplay" is loggable at DEBUG
 * (adb shell setprop log.tag.kittyplay DEBUG).
 */
public class LogPrint {
	private static final String SWITCH_TAG = "kittyplay";

	public static boolean getEnable() {
		return Log.isLoggable(SWITCH_TAG, Log.DEBUG);
	}

	public static void d(String tag, String msg) {
		if (getEnable()) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (getEnable()) {
			Log.d(tag, msg, tr);
		}
	}

	public static void i(String tag, String msg) {
		if (getEnable()) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (getEnable()) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (getEnable()) {
			Log.e(tag, msg, tr);
		}
	}
}
