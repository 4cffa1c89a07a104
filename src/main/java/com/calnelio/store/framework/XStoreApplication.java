package com.calnelio.store.framework;

import android.app.Application;
import android.content.Context;

/**
 * The application the store runs in; it keeps itself for code that has no context at hand.
 */
public class XStoreApplication extends Application {

	private static XStoreApplication sInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}

	/**
	 * Null until the application has been created.
	 */
	public static Context getContext() {
		return sInstance;
	}
}
