package com.evrotia.kittyplay.main;

import android.os.Environment;

/**
 * Where the app keeps its files on external storage.
 */
public class AppEnv {

	/**
	 * Folders end with "/" so that a file name can be appended, except LAUNCHER_DIR and
	 * EXTERNAL_FILE, to which callers append "/..." themselves; the others name single files.
	 */
	public static class Path {
		private static final String SDCARD = Environment.getExternalStorageDirectory().getPath();

		/** The app's folder, relative to the storage root. */
		public static final String sLAUNCHER_DIR = "/kittyplayEX";
		public static final String LAUNCHER_DIR = SDCARD + sLAUNCHER_DIR;
		public static final String EXTERNAL_FILE = LAUNCHER_DIR;

		public static final String KITTY_DOWNLOAD_PATH = LAUNCHER_DIR + "/download/";
		public static final String KITTY_DOWNLOAD_APK_PATH = KITTY_DOWNLOAD_PATH + "apk/";
		public static final String KITTY_DOWNLOAD_PIC_PATH = KITTY_DOWNLOAD_PATH + "wallpaper/";
		/** Where earlier versions saved wallpapers; still read. */
		public static final String KITTY_DOWNLOAD_PIC_PATH_OLD = LAUNCHER_DIR + "/wallpaper/";
		public static final String ICON_SINGLE_FILE_PATH = KITTY_DOWNLOAD_PATH + "icon/";
		public static final String DOWNLOADMANAGER_CACHE_PATH = KITTY_DOWNLOAD_PATH + "cache/";
		/** Share images of the home banners, written as EXTERNAL_FILE + "/download/share/". */
		public static final String KITTY_SHARE_IMG_PATH = EXTERNAL_FILE + "/download/share/";

		public static final String FONT_MODULE_FILE_PATH = LAUNCHER_DIR + "/font/";
		/** Copies of the system fonts that applying a font replaces. */
		public static final String FONT_BACKUP_PATH = SDCARD + "/.android_system/fonts/";
		public static final String EMOJI_UNZIP_FILE_PATH = LAUNCHER_DIR + "/emoji/";

		public static final String APP_MANAGER_ICON_PATH = LAUNCHER_DIR + "/cache/icon/";
		public static final String ICON_SINGLE_FILE_CACHE_PATH = LAUNCHER_DIR + "/cache/icon_single/";
		public static final String sAPPS_DETAIL_CACHE_PATH = LAUNCHER_DIR + "/cache/detail/";
		public static final String sSAVE_CLASSIFICATION_APP_INFO_PATH = LAUNCHER_DIR + "/cache/classification/";
		public static final String KITTY_PLAY_USER_AGREEMENT_FILE_PATH = LAUNCHER_DIR + "/agreement/";

		public static final String DETAIL_SHARE_IMAGE_DIR_PATH = LAUNCHER_DIR + "/share/";
		public static final String CAPTURE_HOME_SCREEN_PATH = DETAIL_SHARE_IMAGE_DIR_PATH + "home_screen.jpg";

		public static final String KITTY_EXCEPTION_PATH = LAUNCHER_DIR + "/exception/";
		public static final String KITTY_FEEDBACK_TEXT_NET = LAUNCHER_DIR + "/feedback/net_test.txt";
		public static final String sAPP_MANAGER_FEEDBACK_RECOPE_PATH = LAUNCHER_DIR + "/feedback/phone_info.txt";
		public static final String sAPP_MANAGER_CLASSIFICATION_EXCEPTION_RECORD_PATH = LAUNCHER_DIR
				+ "/feedback/exception_record.txt";
	}
}
