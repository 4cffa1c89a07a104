package com.calnelio.store.util.floatwindow;

import android.app.Activity;
import android.text.TextUtils;

import com.calnelio.core.tools.advertising.AdvanceParseRedirectUrl;

/**
 * Goes from an app row to the app's details in Google Play. An ad's click URL redirects to its
 * market page: once AdvanceParseRedirectUrl has followed it, that page is opened; until then the
 * URL is queued to be followed and the app's own download URL is used.
 */
public class AppDetailsJumpUtil {

	private static final int IS_AD = 1;

	public static void gotoAppDetails(Activity activity, String adUrl, String downUrl, int isAd,
			boolean showFloatWindow) {
		String url = downUrl;
		if (isAd == IS_AD && !TextUtils.isEmpty(adUrl)) {
			String finalUrl = AdvanceParseRedirectUrl.getInstance().getFinalUrl(adUrl);
			if (TextUtils.isEmpty(finalUrl)) {
				AdvanceParseRedirectUrl.getInstance().addRedirectUrl(adUrl);
			} else {
				url = finalUrl;
			}
		}
		GoToGooglePlay.gotoGoogleMarket(activity, url, showFloatWindow);
	}
}
