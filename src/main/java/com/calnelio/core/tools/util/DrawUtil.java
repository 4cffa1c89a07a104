package com.calnelio.core.tools.util;

import android.content.Context;

/**
 * Screen density helpers.
 */
public class DrawUtil {

	/**
	 * dp to pixels, rounded to the nearest pixel: 10dp at density 1.5 gives 15.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The screen's density in dots per inch, e.g. 240 for hdpi.
	 */
	public static int getScreenDPI(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}
}
