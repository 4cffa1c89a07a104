/*
 * Hourly timer job that uploads exception data over Wi-Fi at most once every eight hours. It
 * records the last successful time in preferences.
 */
package com.evrotia.kittyplay.version;

import android.content.Context;

import com.calnelio.core.tools.util.HttpUtil;
import com.evrotia.kittyplay.utils.ExceptionUtils;
import com.evrotia.kittyplay.utils.PreferencesManager;

import java.util.TimerTask;

/**
 * 上传异常信息任务
 *
 */
class UploadBaseInfoTask extends TimerTask {

	private Context mContext;

	public UploadBaseInfoTask(Context context) {
		mContext = context;
	}

	public void run() {		
		PreferencesManager sp = new PreferencesManager(mContext);
		
		long lastUploadExceptionTime = sp.getLong("upload_exception_time", 0L);
		long currentTime = System.currentTimeMillis();
		
		// The local value stays 0 after this write. The interval below therefore equals the
		// current time, and the first run on Wi-Fi uploads at once.
		if (lastUploadExceptionTime == 0) { // 首次运行时记录当前时间
			sp.edit().putLong("upload_exception_time", currentTime).commit();
		}
		
		if (HttpUtil.buildNetworkState(mContext).equalsIgnoreCase("WIFI")) {
			long interval = currentTime - lastUploadExceptionTime;

			if (interval >= AppCoreService.HALF_DAY) {
				boolean isSuccess = ExceptionUtils.upLoadException(mContext);
				// The time is only advanced on success, so a failed upload is retried on the next
				// hourly run.
				if (isSuccess) {
					sp.edit().putLong("upload_exception_time", currentTime).commit();
				}
			}
		}
	}
}
