package com.calnelio.store.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calnelio.store.util.floatwindow.MyWindowManager;

/**
 * Runs the watch for Google Play on top while the user is sent there, so the float window can
 * lead back to the store. Request 101 (the float window was removed) ends the watch and the
 * service.
 */
public class StoreService extends Service {

	public static final String EXTRA_REQUEST = "STORE_SERVICES_REQUEST";
	public static final int REQUEST_FLOAT_WINDOW_REMOVED = 101;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int request = intent == null ? 0 : intent.getIntExtra(EXTRA_REQUEST, 0);
		if (request == REQUEST_FLOAT_WINDOW_REMOVED) {
			MyWindowManager.getInstance(this).stop();
			stopSelf();
			return START_NOT_STICKY;
		}
		MyWindowManager.getInstance(this).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
