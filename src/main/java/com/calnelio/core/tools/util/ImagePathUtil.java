/*
 * Works out the app's folder layout on external storage from a channel code. The channel selects
 * the base folder, and from it the log and runtime directories and the per-tab image directories
 * are built. The constructor fills the static sImagePathByTabMap, which is shared by every
 * instance, and init stores one instance for getInstance. getInstance returns null until init has
 * run.
 */
package com.calnelio.core.tools.util;

import android.content.Context;
import android.os.Environment;

import java.util.HashMap;

public class ImagePathUtil {
	public static final String ASSETS_IMAGE_PRENAME = "appcenter:/assets/";
	public static final String PACKAGE_NAME = "com.calnelio.store";
	public static final String APP_NAME = "App Center";

	private static final String INAPP_IMAGE_PRENAME = "appcenter:";
	public static final String RAW_IAMGE_PRENAME = INAPP_IMAGE_PRENAME + "/raw/";
	public static final String RES_IMAGE_PRENAME = INAPP_IMAGE_PRENAME + "/res/";
	public static final String FEATURE = "featrue";
	public static final String APPS = "apps";
	public static final String GAMES = "games";
	public static final String BEAUTY = "beauty";
	public static final String PERSONLIZATION_TAB = "personlization";
	public static final String WALLPAPER = "wallpaper";
	public static final String WALLPAPER_PREVIEW = "preview";
	public static final String WALLPAPER_DOWNLOAD = "download";
	public static final String SEARCH = "search";
	public static final String SELECTED_TAB = "selected";
	public static final String SPECIAL_TAB = "special";
	public static final String CATEGORY_TAB = "category";
	/**
	 * Read once when the class loads, so every instance uses the same storage root.
	 */
	private static final String SDCARD = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Keyed by the tab constants above, with directory paths as values. Each construction
	 * overwrites the entries with paths for its own channel.
	 */
	public static HashMap<String, String> sImagePathByTabMap = new HashMap<String, String>();
	private Context mContext;
	private String mRuntimeLogPath;
	private String mLogDir;
	private static ImagePathUtil sInstance;

	/**
	 * Channels "1" and "2" each choose their own folder name; "3" and any other value use
	 * "/AppCenter". For example, channel "3" puts logs at SDCARD + "/AppCenter/log/" and runtime
	 * files at SDCARD + "/AppCenter/runtime/".
	 */
	public ImagePathUtil(Context context, String channel) {
		mContext = context;
		String dirName = "/AppCenter";
		if ("1".equals(channel)) {
			dirName = "/GOLauncherAppCenter";
		} else if ("2".equals(channel)) {
			dirName = "/ZeroAppCenter";
		}

		if ("3".equals(channel)) {
			dirName = "/AppCenter";
		}
		String basePath = SDCARD + dirName;
		mLogDir = basePath + "/log" + "/";
		mRuntimeLogPath = basePath + "/runtime" + "/";

		String mImageDir = basePath + "/image" + "/";
		sImagePathByTabMap.put(FEATURE, mImageDir + "/" + FEATURE + "/");
		sImagePathByTabMap.put(APPS, mImageDir + "/" + APPS + "/");
		sImagePathByTabMap.put(GAMES, mImageDir + "/" + GAMES + "/");
		sImagePathByTabMap.put(BEAUTY, mImageDir + "/" + BEAUTY + "/");
		sImagePathByTabMap.put(PERSONLIZATION_TAB, mImageDir + PERSONLIZATION_TAB + "/");
		sImagePathByTabMap.put(WALLPAPER, mImageDir + WALLPAPER + "/");
		sImagePathByTabMap.put(WALLPAPER_PREVIEW, mImageDir + WALLPAPER_PREVIEW + "/");
		sImagePathByTabMap.put(WALLPAPER_DOWNLOAD, mImageDir + WALLPAPER_DOWNLOAD + "/");
		sImagePathByTabMap.put(SEARCH, mImageDir + SEARCH + "/");
		sImagePathByTabMap.put(SELECTED_TAB, mImageDir + SELECTED_TAB + "/");
		sImagePathByTabMap.put(SPECIAL_TAB, mImageDir + SPECIAL_TAB + "/");
		sImagePathByTabMap.put(CATEGORY_TAB, mImageDir + CATEGORY_TAB + "/");
	}

	/**
	 * Replaces any earlier instance. The static path map is rebuilt for the new channel.
	 */
	public static void init(Context context, String channel) {
		sInstance = new ImagePathUtil(context, channel);
	}

	public static ImagePathUtil getInstance() {
		return sInstance;
	}

	public String getRuntimeLogPath() {
		return mRuntimeLogPath;
	}

	public String getLogDir() {
		return mLogDir;
	}

}
