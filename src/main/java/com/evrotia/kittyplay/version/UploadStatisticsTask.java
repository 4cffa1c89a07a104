/*
 * Hourly timer job that uploads real-time statistics at most once every eight hours, on any
 * network. The last upload time is stored in preferences.
 */
package com.evrotia.kittyplay.version;

import android.content.Context;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.PreferencesManager;

import java.util.TimerTask;

/**
 * 实时统计日志上传任务
 *
 */
class UploadStatisticsTask extends TimerTask {

	private Context mContext;

	public UploadStatisticsTask(Context context) {
		mContext = context;
	}
	
	public void run() {		
		PreferencesManager sp = new PreferencesManager(mContext);
		
		long lastUploadStatisticsTime = sp.getLong("upload_statistics_time", 0L);
		long currentTime = System.currentTimeMillis();
		
		if (lastUploadStatisticsTime == 0) { // 首次运行时记录当前时间
			sp.edit().putLong("upload_statistics_time", currentTime).commit();
		}
		
		// On the first run the stored value is 0, so the interval is the whole current time. The
		// upload happens immediately.
		long interval = currentTime - lastUploadStatisticsTime;

		if (interval >= AppCoreService.HALF_DAY) {
			RealTimeStatisticsUtil.upLoadStaticDataBatch(MainApp.getInstance());
			// The time is recorded without checking whether the upload succeeded, so a failure
			// waits another eight hours.
			sp.edit().putLong("upload_statistics_time", currentTime).commit();
		}
	}
}
