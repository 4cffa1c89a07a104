/*
 * Background service that, when created, starts one Timer running the exception-upload and
 * statistics-upload tasks, then asks VerisonManager for an automatic update. Destroying it cancels
 * the timer and shuts VerisonManager down. The static helpers build its intent and stop it through
 * the application context.
 */
package com.evrotia.kittyplay.version;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.evrotia.kittyplay.MainApp;

import java.util.Timer;

public class AppCoreService extends Service {

	private static int sDELAY_TIME = 60000;
	private static int sINTERVAL_TIME = 3600000;
	/**
	 * This is 28,800,000 ms, or eight hours. Both upload tasks compare their elapsed time against
	 * it.
	 */
	public static final int HALF_DAY = sINTERVAL_TIME * 8;

	private Timer mTimer;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();

		mTimer = new Timer();

		UploadBaseInfoTask uploadBaseInfoTask = new UploadBaseInfoTask(this);
		UploadStatisticsTask uploadStatisticsTask = new UploadStatisticsTask(
				this);
		
		// Both tasks share this timer's single thread. Each first runs after 60 seconds and then
		// every hour.
		mTimer.schedule(uploadBaseInfoTask, sDELAY_TIME, sINTERVAL_TIME);
		mTimer.schedule(uploadStatisticsTask, sDELAY_TIME, sINTERVAL_TIME);

		VerisonManager verMgr = VerisonManager.getInstance(this);
		
		verMgr.doAutoUpdate();
		
	}

	public void onDestroy() {
		super.onDestroy();
		
		mTimer.cancel();
		VerisonManager.getInstance(this).onDestroy();
	}
	
	public static void stopService() {
		Context context = MainApp.getInstance();
		context.stopService(getAppCoreServiceIntent(context));
	}
	
	public static Intent getAppCoreServiceIntent(Context context) {
		return new Intent(context, AppCoreService.class);
	}
	
}
