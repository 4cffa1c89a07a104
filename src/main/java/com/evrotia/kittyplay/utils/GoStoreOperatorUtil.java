/*
 * Static helpers that hand a URL to a browser or to the Play Store app, and that decide whether a
 * download may start based on network, SD card and free space. Blank or null input returns early,
 * and a missing handler activity is caught and logged rather than thrown.
 */
package com.evrotia.kittyplay.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.evrotia.kittyplay.main.AppEnv;
import com.kittyplay.ex.R;

/**
 * 跳转浏览器、google play及下载条件判断的工具类
 * 
 */
public class GoStoreOperatorUtil {
	/**
	 * Built once at class load from the external storage root plus the launcher directory.
	 */
	public final static String DOWNLOAD_DIRECTORY_PATH = Environment.getExternalStorageDirectory() + AppEnv.Path.sLAUNCHER_DIR + "/GoStore/download/";

	// 通过浏览器打开url
	public static void gotoBrowser(Context context,String url) {
		if (context == null || url == null || "".equals(url.trim())) {
			return;
		}
		Uri uri =  Uri.parse(url);
		if (uri != null) {
			Intent gotoBrowserIntent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK lets a non-Activity context such as the application context start the
			// activity.
			gotoBrowserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(gotoBrowserIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 跳转至google play 返回是否跳转成功
	 */
	public static boolean gotoMarket(Context context,String url) {
		if (context == null || url == null || "".equals(url.trim())) {
			return false;
		}
		boolean isSuccess = false;
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Restricting the intent to com.android.vending makes startActivity throw instead of
		// offering other apps when that package is absent, which yields false.
		it.setPackage("com.android.vending");
		// From an Activity the market screen is kept out of history; other contexts need NEW_TASK
		// to start an activity at all.
		if (context instanceof Activity) {
			it.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		} else {
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(it);
			isSuccess = true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	// 判断网络、SD卡及存储空间是否满足下载条件
	public static boolean isCanDownload(Context context, int packageSize) {
		if (context == null) {
			return false;
		}
		// A size of zero or less is treated as 100 MiB (104857600 bytes) for the space check.
		if (packageSize <= 0) {
			packageSize = 100 * 1024 * 1024;
		}
		boolean iscandownload = false;
		// Checks run in the order network, SD card, space; the first that fails shows its own
		// toast and the result stays false.
		if (!GoStorePhoneStateUtil.isNetWorkAvailable(context)) {
			Toast.makeText(context, R.string.gomarket_appgame_network_error_message, Toast.LENGTH_LONG).show();
		} else {
			if (!SDCardUtil.isSDCardAvailable()) {
				Toast.makeText(context, R.string.gomarket_gostore_no_sdcard, Toast.LENGTH_SHORT).show();
			} else {
				if (SDCardUtil.isSDCardAdequateSpace(AppEnv.Path.FONT_MODULE_FILE_PATH, packageSize)) {
					iscandownload = true;
				} else {
					Toast.makeText(context, R.string.gomarket_gostore_sdcard_not_space, Toast.LENGTH_SHORT).show();
				}
			}

		}
		return iscandownload;
	}

}
