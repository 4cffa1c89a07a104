/*
 * Static wrapper around one shared TimingLogger that does nothing while sDebug is false; reset()
 * must run before addSplit() or dumpToLog().
 */
package com.evrotia.kittyplay.utils;

import android.util.TimingLogger;

public class TimeLoger {

	private static TimingLogger sLogger = null;

	private static boolean sDebug = false;

	public static void reset(String tag, String label) {
		if (sDebug) {

			if (sLogger == null) {
				sLogger = new TimingLogger(tag, label);
			}

			sLogger.reset(tag, label);
		}
	}

	public static void addSplit(String splitLabel) {
		if (sDebug) {
			sLogger.addSplit(splitLabel);
		}
	}

	public static void dumpToLog() {
		if (sDebug) {
			sLogger.dumpToLog();
		}
	}
}
