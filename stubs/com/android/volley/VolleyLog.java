/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * Debug log under the tag "Volley".
 */
package com.android.volley;

import android.util.Log;

import java.util.Locale;

public class VolleyLog {
	public static final String TAG = "Volley";

	public static void d(String format, Object... args) {
		Log.d(TAG, args.length == 0 ? format : String.format(Locale.US, format, args));
	}
}
