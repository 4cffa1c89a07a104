package com.calnelio.store.util.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calnelio.core.tools.util.HttpUtil;
import com.calnelio.store.service.StoreService;

/**
 * Opens an app's page in Google Play. With the float window asked for, StoreService then watches
 * for Google Play on top and shows the button that leads back to the store.
 */
public class GoToGooglePlay {

	private static final String MARKET_PACKAGE = "com.android.vending";

	public static boolean isMarketExist(Context context) {
		return HttpUtil.isMarketExist(context);
	}

	/**
	 * Without Google Play the link opens in whatever app takes it, and no float window is shown.
	 */
	public static void gotoGoogleMarket(Context context, String url, boolean showFloatWindow) {
		boolean market = isMarketExist(context);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (market) {
			intent.setPackage(MARKET_PACKAGE);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (market && showFloatWindow) {
			MyWindowManager.getInstance(context).setEntranceActivity(context);
			context.startService(new Intent(context, StoreService.class));
		}
	}
}
