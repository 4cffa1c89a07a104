/*
 * Identifies which host app an installed theme package belongs to by asking the PackageManager
 * which intent actions the package answers, and builds the Intent that opens that host's theme
 * page. The public scanTheme tries each entry of ACTION_LIST through the private overload and
 * folds SMS and weather sub-actions into one action per app. Package-name checks, a live-wallpaper
 * service lookup and the icon-pack prefix then adjust that result. Apart from the wallpaper and
 * icon-pack markers and the empty string, each returned action is the first field of an
 * ACTION_AND_PACKAGE row, and getIntentData reads a row's first three fields in the same order.
 * All members are static and no mutable state is kept.
 */
package com.evrotia.kittyplay.detail;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.utils.AppUtils;
import com.kittyplay.ex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * <br>
 * 类描述: 识别主题包及打开对应应用主题页面所使用的Intent action
 *
 */
public class ThemeActionConst {
	public static final String GO_LAUNCHER_THEME_ACTION = "com.gau.go.launcherex.theme";
	public static final String GO_THEME_PACKAGE = "com.gau.go.launcherex";
	private static final String GO_LAUNCHEREX_LINK = "com.gau.go.launcherex.MyThemes";
	/**
	 * Each *_MARKET value starts with "&referrer=" followed by a URL-encoded referrer, so it is a
	 * query-parameter suffix rather than a full link.
	 */
	public static final String GO_LAUNCHER_MARKET = "&referrer=utm_source%3DKittyPlay%26utm_medium%3Dhyperlink%26utm_campaign%3DGOAPP";

	public static final String GO_SMS_THEME_PACKAGE = "com.jb.gosms";
	public static final String GO_SMS_THEME_PKGNAME_PREFIX1 = "com.jb.mms.theme";
	public static final String GO_SMS_THEME_PKGNAME_PREFIX2 = "com.jb.gosms";
	public static final String GO_SMS_THEME_PKGNAME_PREFIX3 = "com.jb.gosmspro.theme";
	public static final String GO_SMS_THEME_PKGNAME_PREFIX4 = "com.jb.gosms.ztart.theme";
	/**
	 * Only this action is ever returned for SMS themes: scanTheme maps GO_SMS_THEME_ACTION0 to
	 * ACTION3 onto it, and it is the key of the SMS row in ACTION_AND_PACKAGE.
	 */
	public static final String GO_SMS_THEME_ACTION = "com.jb.mms.theme.offical.getjar.new";
	private static final String GO_SMS_THEME_ACTION0 = "com.jb.mms.theme.offical";
	private static final String GO_SMS_THEME_ACTION1 = "com.jb.mms.theme.others";
	private static final String GO_SMS_THEME_ACTION2 = "com.jb.mms.theme.offical.largepopuptheme";
	private static final String GO_SMS_THEME_ACTION3 = "com.jb.mms.theme.offical.getjar.largepopuptheme";
	public static final String GO_SMS_THEME_LINK = "com.jb.gosms.themeinfo.ThemeSettingTabActivity";
	public static final String GO_SMS_MARKET = "&referrer=utm_source%3DKP_Theme%26utm_medium%3DHyperlink%26utm_campaign%3DKP";

	public static final String GO_LOCKER_THEME_ACTION = "com.evrotia.goscreenlock.theme";
	public static final String GO_LACKER_THEME_PACKAGE = "com.evrotia.goscreenlock";
	/**
	 * getIntentData uses this value as an intent action, not as a class name.
	 */
	private static final String GO_LACKER_THEME_LINK = "com.evrotia.goscreenlock.themeDetail";
	public static final String GO_LOCK_MARKET = "&referrer=utm_source%3DKP%26utm_medium%3Dbanner%26utm_campaign%3DGOAPP";
	
	/**
	 * Returned for every weather theme: scanTheme maps GO_WEATHER_THEME_ACTION0 to ACTION2 onto
	 * this action.
	 */
	public static final String GO_WEATHER_THEME_ACTION = "com.gau.go.weatherex.theme.livewallpaper";
	private static final String GO_WEATHER_THEME_ACTION0 = "com.gau.go.weatherex.theme.systemwidget";
	private static final String GO_WEATHER_THEME_ACTION1 = "com.gau.go.weatherex.theme.gowidget";
	private static final String GO_WEATHER_THEME_ACTION2 = "com.gau.go.weatherex.theme.apptheme";
	public static final String GO_WEATHER_THEME_PACKAGE = "com.gau.go.launcherex.gowidget.weatherwidget";
	public static final String GO_WEATHER_THEME_LINK = "com.gau.go.launcherex.gowidget.weather.view.ThemeSettingActivity";
	public static final String GO_WEATHER_MARKET = "&referrer=utm_source%3DKP_Use%26utm_medium%3DHyperlink%26utm_campaign%3DKP";

	public static final String TOUCHER_THEME_ACTION = "com.gau.go.touchhelperex.theme.action";
	public static final String TOUCHER_THEME_PACKAGE = "com.gau.go.toucherpro";
	public static final String TOUCHER_THEME_LINK = "com.gau.go.touchhelperex.choosetheme.action";
	public static final String GO_TOUCHER_MARKET = "&referrer=utm_source%3Dkittyplay%26utm_medium%3Dsource%26utm_campaign%3Dkittyplaytheme";

	public static final String NEXT_LAUNCHER_THEME_ACTION = "com.gtp.nextlauncher.theme";
	public static final String NEXT_LAUNCHER_PACKAGE = "com.gtp.nextlauncher";
	public static final String NEXT_LAUNCHER_THEME_LINK = "com.gtp.nextlauncher.themeManager.ThemeManageActivity";
	public static final String NEXT_LAUNCHER_MARKET = "&referrer=utm_source%3DLite%26utm_medium%3DHyperlink%26utm_campaign%3Dsceneupgrade";
	
	public static final String GO_KEYBOARD_THEME_ACTION = "com.jb.gokeyboard.theme";
	public static final String GO_KEYBOARD_THEME_PKGNAME_PREFIX = "com.jb.gokeyboard.theme";
	public static final String GO_KEYBOARD_PACKAGE = "com.jb.gokeyboard";
	/**
	 * The old page is the link stored in the keyboard row; getIntentData picks between the old and
	 * new pages by the keyboard's installed version code.
	 */
	private static final String GO_KEYBOARD_THEME_LINK_OLD = "com.jb.gokeyboard.gostore.GoStroeFragmentActivity";
	private static final String GO_KEYBOARD_THEME_LINK_NEW = "com.jb.gokeyboard.gostore.LocalAppDetailActivity";
	public static final String GO_KEYBOARD_MARKET = "&referrer=utm_source%3DgetJarTheme%26utm_medium%3Dhyperlink%26utm_term%3DthemeDownload";
	
	/**
	 * These actions and categories are the four probes scanOtherLauncherTheme uses to spot themes
	 * made for other launchers.
	 */
	public static final String OTHER_LAUNCHER_THEME_ACTION= "android.intent.action.MAIN";
	public static final String ADW_LAUNCHER_THEME_ACTION = "org.adw.launcher.THEMES";
	public static final String ADW_LAUNCHER_THEME_ACTION2 = "org.adw.launcher.icons.ACTION_PICK_ICON";
	public static final String OTHER_LAUNCHER_THEME_CATEGORY = "com.fede.launcher.THEME_ICONPACK";
	public static final String OTHER_LAUNCHER_THEME_CATEGORY2 = "com.anddoes.launcher.THEME";
	/**
	 * Matched as a package-name prefix, and scanTheme returns the prefix itself as the result.
	 */
	public final static String ICONPACK_PRE_PACKAGE = "com.kittyplay.ex.iconpack";
	
	/**
	 * Action of live wallpaper services, also returned by scanTheme as a marker for wallpaper
	 * packages.
	 */
	public final static String DYNAMICWALLPAPER = "android.service.wallpaper.WallpaperService";
	/**
	 * Order matters: scanTheme stops at the first action the package answers, so a package
	 * declaring both the GO launcher and locker actions is reported as a GO launcher theme.
	 */
	public final static String[] ACTION_LIST = {
		ThemeActionConst.GO_LAUNCHER_THEME_ACTION,
		ThemeActionConst.GO_LOCKER_THEME_ACTION,
		ThemeActionConst.GO_WEATHER_THEME_ACTION,
		ThemeActionConst.GO_WEATHER_THEME_ACTION0,
		ThemeActionConst.GO_WEATHER_THEME_ACTION1,
		ThemeActionConst.GO_WEATHER_THEME_ACTION2,
		
		ThemeActionConst.GO_SMS_THEME_ACTION,
		ThemeActionConst.GO_SMS_THEME_ACTION0,
		ThemeActionConst.GO_SMS_THEME_ACTION1,
		ThemeActionConst.GO_SMS_THEME_ACTION2,
		ThemeActionConst.GO_SMS_THEME_ACTION3,
		ThemeActionConst.TOUCHER_THEME_ACTION,
		
		ThemeActionConst.GO_KEYBOARD_THEME_ACTION,
		ThemeActionConst.NEXT_LAUNCHER_THEME_ACTION,
	};
	// 每项: action, 应用包名, 主题页面(类名或action), 名称字符串资源id, 市场referrer
	public final static String[][] ACTION_AND_PACKAGE = {
		{GO_LAUNCHER_THEME_ACTION, GO_THEME_PACKAGE, GO_LAUNCHEREX_LINK, ""+R.string.theme_app_go_launcher, GO_LAUNCHER_MARKET},
		{GO_SMS_THEME_ACTION, GO_SMS_THEME_PACKAGE, GO_SMS_THEME_LINK, ""+R.string.theme_app_go_sms, GO_SMS_MARKET},
		{GO_LOCKER_THEME_ACTION, GO_LACKER_THEME_PACKAGE, GO_LACKER_THEME_LINK, ""+R.string.theme_app_go_locker, GO_LOCK_MARKET},
		{GO_WEATHER_THEME_ACTION, GO_WEATHER_THEME_PACKAGE, GO_WEATHER_THEME_LINK, ""+R.string.theme_app_go_weather, GO_WEATHER_MARKET},
		{TOUCHER_THEME_ACTION, TOUCHER_THEME_PACKAGE, TOUCHER_THEME_LINK, ""+R.string.theme_app_toucher, GO_TOUCHER_MARKET},
		{GO_KEYBOARD_THEME_ACTION, GO_KEYBOARD_PACKAGE, GO_KEYBOARD_THEME_LINK_OLD, ""+R.string.theme_app_go_keyboard, GO_KEYBOARD_MARKET},
		{NEXT_LAUNCHER_THEME_ACTION, NEXT_LAUNCHER_PACKAGE, NEXT_LAUNCHER_THEME_LINK, ""+R.string.theme_app_next_launcher, NEXT_LAUNCHER_MARKET},
	};
	
    /**
     * Returns "" when nothing matches; later checks take precedence: a keyboard or SMS
     * package-name match replaces the loop result, the wallpaper lookup runs only if the result is
     * still empty, and the icon-pack prefix check runs last. For example,
     * "com.kittyplay.ex.iconpack.cats" yields ICONPACK_PRE_PACKAGE even if it also answers a GO
     * action.
     */
    public static String scanTheme(Context context, String themePkgName) {
    	String resultStr = "";
    	int length = ACTION_LIST.length;
    	for (int i = 0; i < length; i++) {
			String action = ACTION_LIST[i];
			if(scanTheme(context, themePkgName, action)) {
				// Fold the sub-actions so callers only see the actions used as keys in
				// ACTION_AND_PACKAGE.
				if(action.equals(GO_SMS_THEME_ACTION0) || action.equals(GO_SMS_THEME_ACTION1) 
						|| action.equals(GO_SMS_THEME_ACTION2) || action.equals(GO_SMS_THEME_ACTION3)) {
					action = GO_SMS_THEME_ACTION;
				} else if(action.equals(GO_WEATHER_THEME_ACTION0) || action.equals(GO_WEATHER_THEME_ACTION1)
						|| action.equals(GO_WEATHER_THEME_ACTION2)) {
					action = GO_WEATHER_THEME_ACTION;
				}
				resultStr = action;
				break;
			}
		}
    	
    	if(AppUtils.isGoKeyboardTheme(themePkgName)) {
    		resultStr = GO_KEYBOARD_THEME_ACTION;
    	}
    	if(AppUtils.isGoSmsThemeByPkgName(themePkgName)) {
    		resultStr = GO_SMS_THEME_ACTION;
    	}
    	// Checked only on an empty result, so a package that answers a GO action and also ships a
    	// wallpaper service keeps its GO action.
    	if(TextUtils.isEmpty(resultStr) && findLiveWallpapers(context, themePkgName)) {
    		resultStr = DYNAMICWALLPAPER;
    	}
    	if(themePkgName != null && themePkgName.startsWith(ICONPACK_PRE_PACKAGE)) {
    		resultStr = ICONPACK_PRE_PACKAGE;
    	}
    	return resultStr;
	}
	
	/**
	 * <br>功能简述:判断主题包中是否含有参数中的action
	 * @param context
	 * @param packageName
	 * @param action
	 * @return
	 */
	private static boolean scanTheme(Context context, String packageName, String action) {
		// setPackage narrows the query to the theme package, and the loop below still confirms
		// that each match belongs to it.
		Intent intent = new Intent(action);
		intent.setPackage(packageName);
		// GO launcher theme intents carry the DEFAULT category; a package that also answers any
		// other-launcher probe is rejected so it is not listed as a GO launcher theme.
		if (GO_LAUNCHER_THEME_ACTION.equals(action)) {
			intent.addCategory("android.intent.category.DEFAULT");
			// 其他桌面的主题包不当作GO桌面主题
			if(scanOtherLauncherTheme(context, packageName)) {
				return false;
			}
		}
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
		if (list != null) {
			Iterator<ResolveInfo> iterator = list.iterator();
			while (iterator.hasNext()) {
				String aa = iterator.next().activityInfo.packageName;
				if (packageName.equals(aa)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Runs four queries in turn and returns true at the first activity that belongs to the
	 * package: the ADW theme action, the ADW icon-pick action, then MAIN with each of the two
	 * launcher categories.
	 */
	private static boolean scanOtherLauncherTheme(Context context, String packageName) {
		Intent intent = new Intent(ADW_LAUNCHER_THEME_ACTION);
		intent.setPackage(packageName);
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
		if (list != null) {
			Iterator<ResolveInfo> iterator = list.iterator();
			while (iterator.hasNext()) {
				String aa = iterator.next().activityInfo.packageName;
				if (packageName.equals(aa)) {
					return true;
				}
			}
		}
		Intent intent2 = new Intent(ADW_LAUNCHER_THEME_ACTION2);
		intent2.setPackage(packageName);
		list = context.getPackageManager().queryIntentActivities(intent2, 0);
		if (list != null) {
			Iterator<ResolveInfo> iterator = list.iterator();
			while (iterator.hasNext()) {
				String aa = iterator.next().activityInfo.packageName;
				if (packageName.equals(aa)) {
					return true;
				}
			}
		}
		Intent intent3 = new Intent(OTHER_LAUNCHER_THEME_ACTION);
		intent3.setPackage(packageName);
		intent3.addCategory(OTHER_LAUNCHER_THEME_CATEGORY);
		list = context.getPackageManager().queryIntentActivities(intent3, 0);
		if (list != null) {
			Iterator<ResolveInfo> iterator = list.iterator();
			while (iterator.hasNext()) {
				String aa = iterator.next().activityInfo.packageName;
				if (packageName.equals(aa)) {
					return true;
				}
			}
		}
		Intent intent4 = new Intent(OTHER_LAUNCHER_THEME_ACTION);
		intent4.setPackage(packageName);
		intent4.addCategory(OTHER_LAUNCHER_THEME_CATEGORY2);
		list = context.getPackageManager().queryIntentActivities(intent4, 0);
		if (list != null) {
			Iterator<ResolveInfo> iterator = list.iterator();
			while (iterator.hasNext()) {
				String aa = iterator.next().activityInfo.packageName;
				if (packageName.equals(aa)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Queries services with GET_META_DATA because the WallpaperInfo constructor reads the
	 * wallpaper description from the service's metadata. A service whose metadata fails to parse
	 * is logged and skipped, so one bad entry does not stop the search.
	 */
	private static boolean findLiveWallpapers(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		final Intent intent = new Intent(DYNAMICWALLPAPER);
		intent.setPackage(packageName);
		List<ResolveInfo> list = pm.queryIntentServices(intent, PackageManager.GET_META_DATA);
		if (list != null) {
			WallpaperInfo info = null;
			for (ResolveInfo ri : list) {
				try {
					info = new WallpaperInfo(context, ri);
					String packName = info.getPackageName();
					if (packageName.equals(packName)) {
						return true;
					}
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					continue;
				} catch (IOException e) {
					e.printStackTrace();
					continue;
				}
			}
		}
		return false;
	}
	
    /**
     * extraData must hold at least three items in ACTION_AND_PACKAGE order: action, host package,
     * theme page. pkgName is the theme package, sent to the weather, locker and new keyboard
     * pages. An action with no branch, such as DYNAMICWALLPAPER, gets an empty Intent.
     */
    public static Intent getIntentData(String pkgName, String... extraData) {
		String action = extraData[0];
		String themePackage = extraData[1];
		String link = extraData[2];
		Intent mIntent = new Intent();
		if (action.equals(ThemeActionConst.GO_WEATHER_THEME_ACTION)) {
			// Weather and SMS open an explicit component built from the row's package and class
			// name.
			mIntent.setClassName(themePackage, link);
			mIntent.putExtra("extra_src_app_package_name", pkgName);
		} else if (action.equals(ThemeActionConst.GO_SMS_THEME_ACTION)) {
			mIntent.setClassName(themePackage, link);
			mIntent.putExtra("tab_id", 0);
			mIntent.putExtra("installed", true);
		} else if (action.equals(ThemeActionConst.GO_LOCKER_THEME_ACTION)) {
			// The locker branch takes its action from GO_LACKER_THEME_LINK instead of
			// extraData[2].
			mIntent.setPackage(themePackage);
			mIntent.setAction(GO_LACKER_THEME_LINK);
			mIntent.putExtra("themePkg", pkgName);
		} else if (action.equals(ThemeActionConst.TOUCHER_THEME_ACTION)) {
			mIntent.setPackage(themePackage);
			mIntent.setAction(link);
		} else if (action.equals(ThemeActionConst.GO_LAUNCHER_THEME_ACTION)) {
			// Launcher and toucher pages open by action within the host package, with the row's
			// link as the action.
			mIntent.setPackage(themePackage);
			mIntent.setAction(link);
			mIntent.putExtra("entrance", 4);
			mIntent.putExtra("featured_or_hot_theme_key", 2);
		} else if (action.equals(GO_KEYBOARD_THEME_ACTION)) {
			// Version code 116 or lower gets the old store page; 117 and above get the new detail
			// page with the theme package.
			if(AppUtils.getVersionCodeByPkgName(MainApp.getInstance(), GO_KEYBOARD_PACKAGE) <= 116) {
				mIntent = getOldGoKeyboardIntent();
			}else {
				mIntent = getNewGoKeyboardIntent(pkgName);
			}
		} else if (action.equals(NEXT_LAUNCHER_THEME_ACTION)) {
			// Next Launcher ignores extraData[1] and [2] and always uses its own constants.
			mIntent.setClassName(NEXT_LAUNCHER_PACKAGE, NEXT_LAUNCHER_THEME_LINK);
			mIntent.putExtra("android.intent.extra.entey.ID", 1);
		}
		return mIntent;
	}

    /**
     * <br>功能简述:获取打开GO输入法商店的老的intent
     * @return
     */
	public static Intent getOldGoKeyboardIntent() {
		// Explicit component for the old store page; the only extra is the boolean
		// "theme_install_page" flag.
		Intent intent = new Intent();
		intent.setClassName(GO_KEYBOARD_PACKAGE, GO_KEYBOARD_THEME_LINK_OLD);
		intent.putExtra("theme_install_page", true);
		return intent;
	}
	
    /**
     * <br>功能简述:获取打开GO输入法商店的最新的intent
     * @param pkgName
     * @return
     */
	public static Intent getNewGoKeyboardIntent(String pkgName) {
		// Builds the new keyboard detail page for the given theme package, with fixed extras: type
		// 1, title "Theme", detail_type 2 and three picture names.
		Intent intent = new Intent();
		intent.setClassName(GO_KEYBOARD_PACKAGE, GO_KEYBOARD_THEME_LINK_NEW);
		intent.putExtra("type", 1);
		intent.putExtra("title", "Theme");
		intent.putExtra("from_theme", true);
		intent.putExtra("packageName", pkgName);
		ArrayList<String> datas = new ArrayList<String>();
		datas.add("default_pic1");
		datas.add("default_pic2");
		datas.add("default_pic3");
		intent.putStringArrayListExtra("pics", datas);
		int index = 2;
		intent.putExtra("detail_type", index);
		// setFlags replaces all flags, so it must come before addFlags or SINGLE_TOP would be
		// lost.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}
	
	/**
	 * Explicit intent for the keyboard app's main activity, with no extras.
	 */
	public static Intent getGoKeyboardSettingIntent() {
		Intent intent = new Intent();
		intent.setClassName(GO_KEYBOARD_PACKAGE, "com.jb.gokeyboard.MainActivity");
		return intent;
	}
    
}
