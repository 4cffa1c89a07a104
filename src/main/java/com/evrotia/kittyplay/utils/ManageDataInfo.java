/*
 * Keeps the download database in step with package installs and removals, on a background thread.
 * Building the object starts the work at once, and run() picks installPackage() or
 * uninstallPackage() from the flag. Both methods check the theme, widget, icon-pack and font
 * tables in that order. The first table that matches is updated, a refresh broadcast with that
 * table's code is sent, and the remaining tables are skipped. Every database handler comes from
 * the shared AppManagerDatabaseUtils singleton.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;

import com.evrotia.kittyplay.detail.ThemeActionConst;
import com.evrotia.kittyplay.downloadmanager.imageLoad.AsyncImageManager;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.manager.DownloadControl;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.provider.FontDataBean;
import com.evrotia.kittyplay.provider.FontDatabaseHandler;
import com.evrotia.kittyplay.provider.IconApkDataBean;
import com.evrotia.kittyplay.provider.IconApkDatabaseHandler;
import com.evrotia.kittyplay.provider.ThemeDataBean;
import com.evrotia.kittyplay.provider.ThemeDatabaseHandler;
import com.evrotia.kittyplay.provider.WidgetDataBean;
import com.evrotia.kittyplay.provider.WidgetDatabaseHandler;

/**
 * @Description: 应用安装或卸载后维护下载数据库
 */
class ManageDataInfo implements Runnable {

	/**
	 * Used only to pass to ThemeActionConst.scanTheme() when a theme row is marked installed.
	 */
	private Context mContext;
	private String mPkgName;
	private boolean mIsInstalled;

	public ManageDataInfo(Context context, String pkgName, boolean isInstalled) {
		mContext = context;
		mPkgName = pkgName;
		mIsInstalled = isInstalled;
		// The thread starts inside the constructor, so the three fields must be assigned before
		// this line. Callers only construct the object and make no further call.
		new Thread(this).start();
	}

	@Override
	public void run() {
		if (mIsInstalled) {
			installPackage();
		} else {
			uninstallPackage();
		}
	}

	/**
	 * Removes the package's record from the first table that holds it. A theme match stops the
	 * search even if the same package is also in the widget, icon-pack or font table. Any
	 * exception ends the task with no broadcast.
	 */
	private void uninstallPackage() {
		try {
			// 主题
			AppManagerDatabaseUtils appManagerDatabaseUtils = AppManagerDatabaseUtils
					.getInstance();
			ThemeDatabaseHandler themeDatabase = appManagerDatabaseUtils
					.getThemeDatabaseHandler();
			ThemeDataBean themeDataBean = themeDatabase.checkThemeExist(mPkgName);
			if (themeDataBean != null) {
				themeDatabase.deleteThemeById(mPkgName);
				DownloadControl.sendBroadcastToDownloadRefresh(2);
				return;
			}

			// 动态桌面
			WidgetDatabaseHandler widgetDatabaseHandler = appManagerDatabaseUtils
					.getWidgetDatabaseHandler();
			WidgetDataBean widgetBean = widgetDatabaseHandler
					.checkWidgetExist(mPkgName);
			if (widgetBean != null) {
				widgetDatabaseHandler.deleteWidgetById(mPkgName);
				DownloadControl
						.sendBroadcastToDownloadRefresh(9);
				return;
			}

			// 图标包
			IconApkDatabaseHandler iconApkDatabaseHandler = appManagerDatabaseUtils
					.getIconApkDatabaseHandler();
			IconApkDataBean iconApkDataBean = iconApkDatabaseHandler
					.checkThemeExist(mPkgName);
			if (iconApkDataBean != null) {
				iconApkDatabaseHandler.deleteThemeById(mPkgName);
				DownloadControl
						.sendBroadcastToDownloadRefresh(13);
				return;
			}

			// 字体
			FontDatabaseHandler fontDatabaseHandler = appManagerDatabaseUtils
					.getFontDatabaseHandler();
			FontDataBean fontDataBean = fontDatabaseHandler
					.checkFontExistByPkgName(mPkgName);
			if (fontDataBean != null) {
				// Font rows are deleted by the map id of the row that was found; the other tables
				// delete by package name.
				fontDatabaseHandler.deleteFontById(fontDataBean.getmMapid());
				DownloadControl
						.sendBroadcastToDownloadRefresh(7);
				return;
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Marks a pending download as finished once its package is installed. A row counts only if it
	 * exists and is not already finished. A finished or missing row falls through to the next
	 * table, so a package already finished in the theme table can still update a pending widget
	 * row. All four branches stamp the same downloadTime, which is read once before any database
	 * work.
	 */
	private void installPackage() {
		long downloadTime = System.currentTimeMillis();
		try {
			AppManagerDatabaseUtils aUtils = AppManagerDatabaseUtils.getInstance();
			ThemeDatabaseHandler themeDatabase = aUtils.getThemeDatabaseHandler();
			ThemeDataBean oldData = themeDatabase.checkThemeExist(mPkgName);
			if (oldData != null && true != oldData.isDownloadFinish()) {
				oldData.setIsDownloadFinish(true);
				oldData.setDownloadTime(downloadTime);
				// Only the theme branch re-scans the installed package to refresh its stored type
				// before saving.
				oldData.setType(ThemeActionConst.scanTheme(mContext, oldData.getPackageName())); //update type
				themeDatabase.updateTheme(oldData);
				// The preview is fetched into the download cache under a name built from
				// uri.hashCode(), which can be negative: a hash of -42 gives the suffix "-42". A
				// null URL skips the fetch, but the broadcast is still sent.
				final String uri = oldData.getPreViewURL();
				if (uri != null) {
					AsyncImageManager.getInstance().loadImage(
							uri, AppEnv.Path.DOWNLOADMANAGER_CACHE_PATH
									+ String.valueOf(uri.hashCode()));
				}
				DownloadControl.sendBroadcastToDownloadRefresh(2);
				return;
			}

			// 动态桌面
			WidgetDatabaseHandler widgetDatabase = aUtils.getWidgetDatabaseHandler();
			WidgetDataBean oldWidgetData = widgetDatabase.checkWidgetExist(mPkgName);
			if (oldWidgetData != null && true != oldWidgetData.isDownloadFinish()) {
				oldWidgetData.setIsDownloadFinish(true);
				oldWidgetData.setDownloadTime(downloadTime);
				widgetDatabase.updateWidget(oldWidgetData);
				final String uri = oldWidgetData.getPreViewURL();
				if (uri != null) {
					AsyncImageManager.getInstance().loadImage(
							uri, AppEnv.Path.DOWNLOADMANAGER_CACHE_PATH
									+ String.valueOf(uri.hashCode()));
				}
				DownloadControl
						.sendBroadcastToDownloadRefresh(9);
				return;
			}

			// 图标包
			IconApkDatabaseHandler iconApkDatabase = aUtils.getIconApkDatabaseHandler();
			IconApkDataBean oldIconApkData = iconApkDatabase.checkThemeExist(mPkgName);
			if (oldIconApkData != null && true != oldIconApkData.isDownloadFinish()) {
				oldIconApkData.setIsDownloadFinish(true);
				oldIconApkData.setDownloadTime(downloadTime);
				iconApkDatabase.updateIconApk(oldIconApkData);
				final String uri = oldIconApkData.getPreViewURL();
				if (uri != null) {
					AsyncImageManager.getInstance().loadImage(
							uri, AppEnv.Path.DOWNLOADMANAGER_CACHE_PATH
									+ String.valueOf(uri.hashCode()));
				}
				DownloadControl
						.sendBroadcastToDownloadRefresh(13);
				return;
			}

			// 字体
			FontDatabaseHandler fontDatabase = aUtils.getFontDatabaseHandler();
			FontDataBean oldFontData = fontDatabase.checkFontExistByPkgName(mPkgName);
			if (oldFontData != null && true != oldFontData.getIsDownloadFinish()) {
				oldFontData.setIsDownloadFinish(true);
				oldFontData.setmDownloadTime(downloadTime);
				fontDatabase.updateFont(oldFontData);
				// Fonts cache their icon URL, since this branch has no preview URL to use.
				final String uri = oldFontData.getmIcon();
				if (uri != null) {
					AsyncImageManager.getInstance().loadImage(
							uri, AppEnv.Path.DOWNLOADMANAGER_CACHE_PATH
									+ String.valueOf(uri.hashCode()));
				}
				DownloadControl.sendBroadcastToDownloadRefresh(7);
				return;
			}
		} catch (Exception e) {
		}
	}

}
