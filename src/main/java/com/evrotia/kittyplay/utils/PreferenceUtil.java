/*
 * Reads and writes the app's small persistent flags, timestamps, counters and per-tab values as
 * key-value pairs. Each method builds a new PreferencesManager. Getters return a built-in default
 * when the key is missing. Setters write one value and commit it synchronously before returning.
 * isAgreeUserAgreement() is the only method that reads the default SharedPreferences instead.
 * Renaming any key string orphans the values already stored under the old one.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {
	private static final String IS_NEW_ENTER_MAIN_MENU = "is_new_enter_main_menu";
	private static final String IS_NEW_ENTER_WALLPAPER_DETAIL = "is_new_enter_wallpaper_detail";
	private static final String IS_NEW_ENTER_HOME = "is_new_enter_home";
	private static final String TAG = "PreferenceUtil";
	private static final String ONE_KEY_BLUR_CLICK_TIME = "one_key_blur_click_time";
	private static final String ONE_KEY_BLUR_CLICK_COUNT = "one_key_blur_click_count";
	/**
	 * 24小时的时间间隔(毫秒)
	 */
	public static final int TIME_INTERVAL_24_HOURS = 1000 * 60 * 60 * 24;

	/**
	 * Returns defValue when nothing has been stored, so the caller decides what the unset case
	 * looks like.
	 */
	public static long getOneKeyBlurClickTime(Context context, long defValue) {
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getLong(ONE_KEY_BLUR_CLICK_TIME, defValue);
	}

	public static void setOneKeyBlurClickTime(Context context, long time) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putLong(ONE_KEY_BLUR_CLICK_TIME, time);
		// commit() blocks until the write finishes, and its boolean result is not checked.
		editor.commit();
	}

	public static long getOneKeyBlurClickCount(Context context, long defValue) {
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getLong(ONE_KEY_BLUR_CLICK_COUNT, defValue);
	}

	public static void setOneKeyBlurClickCount(Context context, long time) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putLong(ONE_KEY_BLUR_CLICK_COUNT, time);
		editor.commit();
	}

	public static final String KP_APP_VERSIONCODE = "kp_app_versioncode";

	/**
	 * Returns defValue until setKpAppVersioncode() has run once.
	 */
	public static int getKpAppVersioncode(Context context, int defValue) {
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getInt(KP_APP_VERSIONCODE, defValue);
	}

	/**
	 * Stores the version code that AppUtils reports for this app's own package, not a value from
	 * the caller.
	 */
	public static void setKpAppVersioncode(Context context) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putInt(KP_APP_VERSIONCODE,
				AppUtils.getVersionCodeByPkgName(context, context.getPackageName()));
		editor.commit();
	}

	public static final String FUN_SHOW_STATE = "fun_show_state";

	/**
	 * @return 是否已显示过fun界面提示
	 */
	public static boolean isShowFunNotice(Context context) {
		// True once setShowFunNotice() has run, false before; no method in this class sets it
		// back.
		boolean isShowedFunNotice = false;
		PreferencesManager preference = new PreferencesManager(context);
		isShowedFunNotice = preference.getBoolean(FUN_SHOW_STATE, false);
		return isShowedFunNotice;
	}

	public static void setShowFunNotice(Context context) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putBoolean(FUN_SHOW_STATE, true);
		editor.commit();
	}

	public static final String FIRST_REMIND_RATE = "is_kittyplay_frist_success_new";

	/**
	 * False until setRated() stores true; no method in this class resets it.
	 */
	public static boolean isRated(Context context) {
		boolean result = false;
		PreferencesManager preference = new PreferencesManager(context);
		result = preference.getBoolean(FIRST_REMIND_RATE, false);
		return result;
	}

	public static void setRated(Context context) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putBoolean(FIRST_REMIND_RATE, true);
		editor.commit();
	}

	public static final String FIRST_RUN_APP_TIME = "first_run_app_time";

	/**
	 * -1 means no first-run time has been stored yet.
	 */
	public static long getFirstRunAppTime(Context context) {
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getLong(FIRST_RUN_APP_TIME, -1);
	}

	public static void setFirstRunAppTime(Context context, long time) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putLong(FIRST_RUN_APP_TIME, time);
		editor.commit();
	}

	/**
	 * This prefix is joined with the tab id to make one key per tab: tabId 3 gives
	 * "home_tab_time_3".
	 */
	public static final String HOME_TAB_TIME = "home_tab_time_";

	/**
	 * 获取首页每个类型的最后一次拉取数据时间,第一次返回""
	 * 
	 * @param context
	 * @param tabId
	 * @return
	 */
	public static String getHomeTabTime(Context context, long tabId) {
		// The time is kept as the caller's string, is not parsed here, and comes back as "" for a
		// tab never saved.
		String result = "";
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getString(HOME_TAB_TIME + tabId, result);
	}

	public static void setHomeTabTime(Context context, long tabId, String time) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putString(HOME_TAB_TIME + tabId, time);
		editor.commit();
	}

	public static final String HOME_TAB_BIG_TOPIC_LOCAL_IMAGE = "home_tab_big_topic_local_image_";

	/**
	 * 获取首页每个类型的大专题本地图片地址,第一次返回""
	 * 
	 * @param context
	 * @param tabId
	 * @return
	 */
	public static String getHomeTabLocalImageUrl(Context context, long tabId) {
		// Uses the same per-tab key scheme under its own prefix, and also returns "" for a tab
		// with no stored path.
		String result = "";
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getString(HOME_TAB_BIG_TOPIC_LOCAL_IMAGE + tabId, result);
	}

	public static void setHomeTabOLocalImageUrl(Context context, long tabId, String url) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putString(HOME_TAB_BIG_TOPIC_LOCAL_IMAGE + tabId, url);
		editor.commit();
	}

	public static final String SHOW_EVENT_TIPS = "show_event_tips";

	public static boolean isShowedEventTips(Context context) {
		boolean isShowedEventTips = false;
		PreferencesManager preference = new PreferencesManager(context);
		isShowedEventTips = preference.getBoolean(SHOW_EVENT_TIPS, false);
		return isShowedEventTips;
	}

	public static void setShowedEventTips(Context context) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putBoolean(SHOW_EVENT_TIPS, true);
		editor.commit();
	}

	public static final String LAST_TIME_CLEAN_LOCAL_IMAGE = "last_time_clean_local_image";

	/**
	 * Returns 0 when no clean-up time has been saved.
	 */
	public static long getLastTimeCleanLocalImages(Context context) {
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getLong(LAST_TIME_CLEAN_LOCAL_IMAGE, 0L);
	}

	public static void setLastTimeCleanLocalImages(Context context, long time) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putLong(LAST_TIME_CLEAN_LOCAL_IMAGE, time);
		editor.commit();
	}

	public static final String CREATE_SHORTCUT_STATE = "create_shortcut_state";

	/**
	 * Stores whatever state the caller passes; isCreateShortcut() reads false until the first
	 * write.
	 */
	public static void setCreateShortcut(Context context, boolean getstate) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putBoolean(CREATE_SHORTCUT_STATE, getstate);
		editor.commit();
	}

	public static boolean isCreateShortcut(Context context) {
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getBoolean(CREATE_SHORTCUT_STATE, false);
	}

	public static final String CHANGE_WALLPAPER_INDEX = "change_wallpaper_index";

	/**
	 * Starts at 0 when no index is stored. No bounds are checked here, so the caller must keep the
	 * index within its own list.
	 */
	public static int getChangeWallpaperIndex(Context context) {
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getInt(CHANGE_WALLPAPER_INDEX, 0);
	}

	public static void setChangeWallpaperIndex(Context context, int index) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putInt(CHANGE_WALLPAPER_INDEX, index);
		editor.commit();
	}

	public static final String CHANGE_WALLPAPER_TIME = "change_wallpaper_time";

	public static void setOneKeyWallpaperTime(Context context, long time) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putLong(CHANGE_WALLPAPER_TIME, time);
		editor.commit();
	}

	public static long getOneKeyWallpaperTime(Context context) {
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getLong(CHANGE_WALLPAPER_TIME, 0L);
	}

	/**
	 * 是否选择过同意用户协议
	 * @param context
	 * @return
	 */
	public static boolean isAgreeUserAgreement(Context context) {
		// Reads the default SharedPreferences rather than PreferencesManager. Any non-empty string
		// under THROUGH_AGREEMENT_FLAG counts as agreement, and no method in this class writes
		// that key.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String flag = sp.getString("THROUGH_AGREEMENT_FLAG", "");
		if (flag != null && flag.length() > 0) {
			return true;
		}
		return false;
	}

	public static void setNotNewEnterWallpaperDetail(Context context) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putBoolean(IS_NEW_ENTER_WALLPAPER_DETAIL, false);
		editor.commit();
	}

	/**
	 * Defaults to true, so it reports a first visit until setNotNewEnterWallpaperDetail() writes
	 * false. The home and main-menu pairs follow the same pattern.
	 */
	public static boolean isNewEnterWallpaperDetail(Context context) {
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getBoolean(IS_NEW_ENTER_WALLPAPER_DETAIL, true);
	}

	public static void setNotNewEnterHome(Context context) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putBoolean(IS_NEW_ENTER_HOME, false);
		editor.commit();
	}

	public static boolean isNewEnterHome(Context context) {
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getBoolean(IS_NEW_ENTER_HOME, true);
	}

	public static void setNotNewEnterMainMenu(Context context) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putBoolean(IS_NEW_ENTER_MAIN_MENU, false);
		editor.commit();
	}

	public static boolean isNewEnterMainMenu(Context context) {
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getBoolean(IS_NEW_ENTER_MAIN_MENU, true);
	}

	/**
	 * The key is the decimal text of virtualID, so virtualID 12 is stored under "12". It cannot
	 * clash with the named keys in this class, since each of them contains letters.
	 */
	public static void setRealTypeId(Context context, long virtualID, long realTypeId) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putLong(virtualID + "", realTypeId);
		editor.commit();
	}

	/**
	 * Returns -1 when no mapping has been stored for that virtual id.
	 */
	public static long getRealTypeIdByVirtualID(Context context, long virtualID) {
		long result = -1L;
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getLong(virtualID + "", result);
	}

	private static final String LIST_DATA_UPDATE_TIME = "list_data_update_time";

	public static void setListDataUpdateTime(Context context, long time) {
		SharedPreferences.Editor editor = new PreferencesManager(context).edit();
		editor.putLong(LIST_DATA_UPDATE_TIME, time);
		editor.commit();
	}

	/**
	 * -1 means the list data has no recorded update time yet.
	 */
	public static long getListDataUpdateTime(Context context) {
		long result = -1L;
		PreferencesManager preference = new PreferencesManager(context);
		return preference.getLong(LIST_DATA_UPDATE_TIME, result);
	}

}
