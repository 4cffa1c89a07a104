/*
 * Application subclass that stores itself as a static instance when it is created. It then runs
 * the startup steps in order: screen utilities, the core service, expired-cache cleanup and
 * resuming saved downloads.
 */
package com.evrotia.kittyplay;

import android.app.Application;

import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.utils.ClearCacheUtils;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.version.AppCoreService;

/**
 * 应用程序入口，保存全局的Application实例
 */
public class MainApp extends Application {

	private static MainApp sInstance;

	public static MainApp getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the startup calls so that any of them reaching getInstance() sees this
		// instance; before onCreate runs, getInstance() returns null.
		sInstance = this;
		ScreenUtils.init(this);
		// 定时上传统计与检查更新
		startService(AppCoreService.getAppCoreServiceIntent(this));
		// 清理过期的缓存文件
		ClearCacheUtils.getsInstences(this).startClear();
		// 恢复上次退出时失败或暂停的下载任务
		DownloadManager.getInstance(this).resumTaskFromLocal();
	}
}
