/*
 * Stand-in (stubs/) for Google Analytics: nothing is sent; activity starts and stops are only
 * written to logcat.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
	private static final String TAG = "EasyTracker";
	private static final EasyTracker sInstance = new EasyTracker();

	public static EasyTracker getInstance() {
		return sInstance;
	}

	/** The stand-in reads no settings, so it needs no context. */
	public void setContext(Context context) {
	}

	public void activityStart(Activity activity) {
		Log.d(TAG, "activityStart " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.d(TAG, "activityStop " + activity.getClass().getName());
	}
}
