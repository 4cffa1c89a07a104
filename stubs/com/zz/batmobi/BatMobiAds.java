/*
 * Stand-in (stubs/) for the BatMobi ad SDK: no network, no ad is ever filled, no click is sent.
 * A load ends in the listener's onAdsFailed (no fill), posted on the main looper.
 */
package com.zz.batmobi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BatMobiAds {

	public interface Listener {
		void onAdsLoaded(List<j> ads);

		void onAdsFailed(String error);
	}

	public static final String NO_FILL = "no fill";

	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	public static void load(Context context, final Listener listener) {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onAdsFailed(NO_FILL);
			}
		});
	}

	/** There is never an ad, so no click to report. */
	public static void reportClick(Context context, String campId) {
	}
}
