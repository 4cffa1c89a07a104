package com.calnelio.store.util.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A configuration change (such as a new language) makes the cached app and game categories stale:
 * the next load of each skips its cache once and asks the server again.
 */
public class ConfigurationChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.getApplicationContext().getSharedPreferences(CategoryDataHelper.CATEGORY_FILE, Context.MODE_PRIVATE)
				.edit()
				.putBoolean(CategoryDataHelper.CATEGORY_APPS_REQUEST_NOW, true)
				.putBoolean(CategoryDataHelper.CATEGORY_GAMES_REQUEST_NOW, true)
				.commit();
	}
}
