package com.calnelio.core.tools;

import android.util.Log;

import com.evrotia.kittyplay.utils.LogPrint;

/**
 * The store's log: the app's LogPrint (same switch) plus warnings.
 */
public class LogUtils extends LogPrint {

	public static void w(String tag, String msg) {
		if (getEnable()) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, Throwable tr) {
		if (getEnable()) {
			Log.w(tag, tr);
		}
	}
}
