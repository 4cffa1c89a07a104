/*
 * Static helpers for an Android app: they query the package manager about installed apps and
 * archives, launch install, uninstall, store, browser and share screens through intents, and read
 * network, storage, SIM and locale state. The class keeps no mutable state, so its methods can be
 * called in any order. A few methods are built from others: ratingFromGoogle checks for the store
 * app through isAppExist and then opens either the store or a web page; downloadApp tries
 * toGooglePlay before toBrowser; unZipEmoji sniffs each extracted file with findFileType before
 * adding images to the media store.
 */
package com.evrotia.kittyplay.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.kittyplay.ex.R;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class AppUtils {

	/**
	 * The fully qualified class name serves as the log tag.
	 */
	private static final String LOG_TAG = AppUtils.class.getName();

	public static boolean isEmpty(String value) {
		// Besides null and "", any case spelling of the word null counts as empty, so "NULL" and
		// "Null" both return true.
		return TextUtils.isEmpty(value) || value.toLowerCase().equals("null");
	}

	public static boolean isInstalled(Context context, String packageName,
			String versionName) {
		boolean installed = false;
		PackageManager packageManager = context.getPackageManager();

		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					packageName, 0);
			if (packageInfo != null) {
				// A blank or null versionName matches any installed version. Otherwise the
				// installed versionName must equal it exactly or be the literal "Varies with
				// device". A missing package throws NameNotFoundException, which leaves installed
				// false.
				if (versionName == null || "".equals(versionName)
						|| versionName.equals(packageInfo.versionName)
						|| "Varies with device".equals(packageInfo.versionName)) {
					installed = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return installed;
	}

	@SuppressWarnings("unused")
	public static Map<String, Object> getApkFileInfo(Context context,
			String path) {
		PackageInfo packageInfo = null;
		Map<String, Object> map = null;
		try {
			// The map stays null when the path is blank, the file does not exist, or the archive
			// cannot be parsed. An exception while reading the fields leaves a map that may be
			// empty or partly filled.
			if (!TextUtils.isEmpty(path) && new File(path.trim()).exists()) {
				PackageManager packageManager = context.getPackageManager();
				packageInfo = packageManager.getPackageArchiveInfo(
						path.trim(),
						PackageManager.GET_ACTIVITIES);

				if (packageInfo != null) {
					map = new HashMap<String, Object>();
					try {
						ApplicationInfo appInfo = packageInfo.applicationInfo;
						String packageName = appInfo.packageName;
						String versionName = packageInfo.versionName;
						int versionCode = packageInfo.versionCode;

						map.put("packageName", packageName);
						map.put("versionName", versionName);
						// versionCode is boxed to an Integer, so callers must cast the Object
						// values back to String or Integer.
						map.put("versionCode", versionCode);
					} catch (Exception e) {

					}
				}
			}
		} catch (Exception e) {
			map = null;
		}
		return map;
	}
	
	public static void uninstallApp(Context context, String packageName) {
		try {
			StringBuilder uriStringBuilder = new StringBuilder();
			// The resulting URI has the form package:<name>, and ACTION_DELETE hands it to the
			// system uninstall screen. Any failure to start that screen is only logged.
			uriStringBuilder.append("package:");
			uriStringBuilder.append(StringUtil.toString(packageName));

			Uri packageURI = Uri.parse(uriStringBuilder.toString());
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					packageURI);
			context.startActivity(uninstallIntent);
		} catch (Exception e) {
			Log.e(LOG_TAG, "uninstall [" + packageName + "] error...", e);
		}
	}

	public static void installApp(Context context
, String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			try {
				String fileName = StringUtil.toString(filePath);
				File file = new File(fileName);
				Intent installIntent = new Intent();
				// NEW_TASK lets the install screen start from a non-Activity context such as a
				// service or receiver.
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.setAction(Intent.ACTION_VIEW);
				installIntent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				context.startActivity(installIntent);
			} catch (Exception e) {

			}
		}
	}

	public static List<ResolveInfo> getAllInstallAppInfo(Context context) {
		List<ResolveInfo> apps = null;
		if (context != null) {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			// A MAIN plus LAUNCHER query returns one entry per launcher activity, not one per
			// package. A null context yields null rather than an empty list.
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PackageManager packageManager = context.getPackageManager();
			apps = packageManager.queryIntentActivities(mainIntent, 0);
		}
		return apps;
	}

	public static Drawable getAppIconDrawable(Context context,
			PackageManager pm, ResolveInfo resInfo) {
		Drawable icon = null;
		try {
			// Callers may pass a shared PackageManager to avoid a lookup per item, or null to fall
			// back to the context's.
			if (pm == null) {
				pm = context.getPackageManager();
			}
			icon = resInfo.activityInfo.loadIcon(pm);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return icon;
	}

	public static String getAppName(Context context, PackageManager pm,
			ResolveInfo resInfo) {
		if (pm == null) {
			pm = context.getPackageManager();
		}
		CharSequence sub_CharSequence = resInfo.activityInfo.loadLabel(pm);
		String name = StringUtil.toString(sub_CharSequence);
		return name;
	}

	public static void addShortcutToLauncher(Context context, String appName,
			String pkg, String cls, Bitmap icon_tmp, int defaultIconId) {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcutIntent.setClassName(pkg, cls);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		Bitmap oldBmp = icon_tmp;
		int adapterDimen = adapterIconDimen();
		// icon_tmp must be non-null, since its width is read before any null check. The scale is
		// the target size over the current width. For example, a 144 px icon with a target of 96
		// px gives a rate of about 0.667.
		int iconWigth = oldBmp.getWidth();
		float rate = (float) adapterDimen / iconWigth;
		if (rate > 0) {
			oldBmp = BitmapUtil.zoomImgForNonRecyle(oldBmp, rate);
		}
		if ((oldBmp) != null) {
			shortcut.putExtra(
					Intent.EXTRA_SHORTCUT_ICON,
					oldBmp
			);
		} else {
			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
					context, defaultIconId);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

		}
		context.sendBroadcast(shortcut);
	}

	public static int adapterIconDimen() {
		// This converts 48 density-independent units to pixels and rounds to nearest. A scale of
		// 1.5 gives 72 + 0.5, truncated to 72, and a scale of 2.0 gives 96.
		int size = (int) (48 * ScreenUtils.sScale + 0.5f);
		return size;
	}

	public static Integer[] getAppIconSize(Context context, String packageName) {
		Integer[] res = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(
					StringUtil.toString(packageName), 0);
			if (packageInfo != null) {
				Drawable dr = packageInfo.applicationInfo.loadIcon(pm);
				if (dr != null) {
					// The array holds width then height. Intrinsic sizes can be -1 for drawables
					// without a fixed size. Null is returned when the package or its icon cannot
					// be loaded.
					res = new Integer[2];
					res[0] = dr.getIntrinsicWidth();
					res[1] = dr.getIntrinsicHeight();
				}

			}
		} catch (Exception E) {
			E.printStackTrace();
		}
		return res;
	}

	public static final int DETAULE_SDCARD_SIZE = 100;

	public static long getAvailaleSize() {
		long availableSize = 0;
		try {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// The result is in megabytes, rounded down. For example, 262144 free blocks of 4096
			// bytes gives 1073741824 bytes, which becomes 1024. Any failure returns 0.
			availableSize = availableBlocks * blockSize / 1024 / 1024;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return availableSize;
	}

	public static long getAllSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// Unlike getAvailaleSize, this returns bytes, not megabytes, and does not catch StatFs
		// failures.
		return blockSize * totalBlocks;
	}

	public static boolean gotoGooglePlay(Context context, String url) {
		boolean openGp = true;
		if (null == context || null == url || "".equals(url.trim())) {
			return false;
		}


		Uri uri = Uri.parse(url);
		Intent intent = new Intent(
				android.content.Intent.ACTION_VIEW, uri);
		// Pinning the store package means a missing store app raises ActivityNotFoundException
		// instead of showing a chooser.
		intent.setPackage("com.android.vending");
		// An Activity can start the screen in its own task without keeping it in history. Other
		// contexts need NEW_TASK to start an activity at all.
		if (context instanceof Activity) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);

		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.gomarket_app_detail_download_no_google_play),
					Toast.LENGTH_LONG).show();
			openGp = false;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.gomarket_app_detail_download_no_google_play),
					Toast.LENGTH_LONG).show();
			openGp = false;
		}
		return openGp;
	}

	/**
	 * This is the browser twin of gotoGooglePlay. It returns nothing and reports a missing browser
	 * only through a toast.
	 */
	public static void gotoBrowser(Context context, String url) {
		if (null == context || null == url || "".equals(url.trim())) {
			return;
		}
		Uri uri = Uri.parse(url);
		if (uri != null) {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.gomarket_app_detail_download_no_browser),
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.gomarket_app_detail_download_no_browser),
						Toast.LENGTH_LONG).show();
			}
		}

	}

	public static boolean isAppExist(Context context, String pkgName) {
		boolean isAppsExist = false;

		if (context == null || pkgName == null) {
			return isAppsExist;
		}

		PackageManager manager = context.getPackageManager();

		try {
			// getPackageInfo throws NameNotFoundException for an absent package. Returning
			// normally is enough to mean installed, and the requested flag only adds detail that
			// is ignored here.
			manager.getPackageInfo(pkgName, PackageManager.GET_SHARED_LIBRARY_FILES);
			isAppsExist = true;
		} catch (PackageManager.NameNotFoundException e) {
			isAppsExist = false;
		} catch (Exception e) {
			isAppsExist = false;
		}
		return isAppsExist;
	}
	
	public static boolean isAppExist(Context context, Intent intent) {
		boolean isExist = false;
		List<ResolveInfo> list = null;
		try {
			// This is true when at least one activity can handle the intent. A null intent or
			// other query failure is printed and reported as false.
			list = context.getPackageManager().queryIntentActivities(intent, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (list != null && (list.size() > 0)) {
			isExist = true;
		}

		return isExist;
	}

	public static PackageInfo getAppPackageInfo(Context context,
			String packageName) {
		PackageInfo packageInfo = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			// Any failure, including an absent package, is printed and yields null.
			packageInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (Exception e) {
			packageInfo = null;
			e.printStackTrace();
		}
		return packageInfo;
	}

	public static int getVersionCodeByPkgName(Context context, String pkgName) {
		// An absent or null package yields 0, and the miss is logged at info level.
		int versionCode = 0;
		if (pkgName != null) {
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo info = pm.getPackageInfo(pkgName, 0);
				versionCode = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				Log.i("AppUtils", "getVersionCodeByPkgName=" + pkgName + " has "
						+ e.getMessage());
			}
		}
		return versionCode;
	}

	public static String getVersionNameByPkgName(Context context, String pkgName) {
		// "0.0" is returned when pkgName is null or the package is not installed.
		String versionName = "0.0";
		if (pkgName != null) {
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo info = pm.getPackageInfo(pkgName, 0);
				versionName = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionName;
	}

	public static String buildCountryCode(Context pContext) {
		String sRet = null;
		try {
			TelephonyManager tm = (TelephonyManager) pContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// The SIM country ISO code is used when present. For example, "US" with language
				// "en" yields "Country = Local Language:en || SIM Country ISO:us".
				sRet = tm.getSimCountryIso();
			} else {
				sRet = null;
			}

			if (sRet != null && !sRet.equals("")) {
				Locale l = Locale.getDefault();
				sRet = String.format("%s || %s", "Local Language:"
						+ l.getLanguage().toLowerCase(), "SIM Country ISO:"
						+ sRet.toLowerCase());
			}
		} catch (Throwable e) {
		}
		// Without a SIM country, the default locale's country replaces it, for example "Local
		// Country:us". Throwables earlier in the method are swallowed, so this fallback still
		// runs.
		return "Country = "
				+ (sRet == null || sRet.equals("") ? String.format("%s || %s",
						"Local Language:" + Locale.getDefault().getLanguage().toLowerCase(),
						"Local Country:" + Locale.getDefault().getCountry().toLowerCase())
						: sRet);
	}

	public static String buildSimOperator(Context pContext) {
		// The text is returned as is for display or logging. It keeps this preset value if the
		// telephony lookup throws.
		String sRet = "SIM Opeartor = NULL";
		try {
			TelephonyManager tm = (TelephonyManager) pContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				sRet = "SIM Opeartor = " + tm.getSimOperator();
				sRet += "  OpeartorName = " + tm.getSimOperatorName();
			} else {
				sRet = "SIM Opeartor = ";
			}

		} catch (Throwable e) {
		}
		return sRet;
	}

	public static void viewAppDetail(Context context, String packageName) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		intent.setPackage("com.android.vending");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void ratingFromGoogle(Context context) {
		String packageName = context.getApplicationInfo().packageName;
		// The store app is used when installed, and otherwise the same page opens over https in a
		// browser. The click is reported with the key "score" and code 8 in both cases.
		if (AppUtils.isGoogleMarketExist(context)) {
			AppUtils.viewAppDetail(context, packageName);
		} else {
			AppUtils.gotoBrowser(context,
					"https://play.google.com/store/apps/details?id="
							+ packageName);
		}
		RealTimeStatisticsUtil.upLoadTabItemClick(context, "score", 8);
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connectinfo = cm.getActiveNetworkInfo();
		// Only the active network is checked. Having Wi-Fi configured but not active returns
		// false.
		if (connectinfo != null
				&& connectinfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean contectionTest(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connectinfo = cm.getActiveNetworkInfo();
		// Any active network counts, whether or not it is currently connected.
		if (connectinfo != null) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isCMWAP(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean IsWapNet = false;
		NetworkInfo connectinfo = cm.getActiveNetworkInfo();
		if (connectinfo == null) {
			return IsWapNet;
		}
		// The extra info must equal "cmwap" exactly and case-sensitively, while the type name is
		// compared ignoring case.
		if (connectinfo.getTypeName().equalsIgnoreCase("mobile")) {
			if ("cmwap".equals(connectinfo.getExtraInfo()))
			{
				IsWapNet = true;
			}
		}
		return IsWapNet;
	}

	/**
	 * This is the silent form of gotoGooglePlay, with no toast, so downloadApp can fall back
	 * without showing an error first.
	 */
	public static boolean toGooglePlay(Context context, String url) {
		LogPrint.d(LOG_TAG, "toGooglePlay,url=" + url);
		if (null == context || TextUtils.isEmpty(url)) {
			return false;
		}

		boolean result = true;
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(
				android.content.Intent.ACTION_VIEW, uri);
		intent.setPackage("com.android.vending");
		if (context instanceof Activity) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);

		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public static boolean toBrowser(Context context, String url) {
		LogPrint.d(LOG_TAG, "toBrowser,url=" + url);
		if (null == context || TextUtils.isEmpty(url)) {
			return false;
		}

		boolean result = true;
		Uri uri = Uri.parse(url);

		// The result is false for a null context, a blank URL, or when no activity accepts the
		// view intent.
		if (uri != null) {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				result = false;
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	public static boolean downloadApp(Context context, String url) {
		// The same URL is given to both, so it must be one that either the store app or a browser
		// can open.
		boolean result = toGooglePlay(context, url);

		if (!result) {
			result = toBrowser(context, url);
		}

		return result;
	}

	public static void share(Context context, String subject, String content,
			String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);

		// The title is shown on the system chooser, and the message is sent as plain text with the
		// subject and body extras.
		context.startActivity(Intent.createChooser(intent, title));
	}

	public static int[] randomNumArray(int aFrom, int aTo, int aCount) {
		// len counts both ends, so 3..7 has 5 values. Null is returned for a reversed range or
		// when more numbers are asked for than exist, and a count of 0 returns an empty array.
		int len = aTo - aFrom + 1;
		if (aTo < aFrom || aCount > len) {
			return null;
		}

		int[] source = new int[len];
		for (int i = aFrom; i < (aFrom + len); i++) {
			source[i - aFrom] = i;
		}

		// Draws without repetition: a picked slot is refilled with the last unpicked value
		int[] result = new int[aCount];
		Random rd = new Random();
		int index = 0;
		for (int i = 0; i < result.length; i++) {
			// The modulus uses the current len and then shrinks the pool by one. Math.abs maps a
			// negative remainder into 0..len-1. For 1..5 with the first pick at index 1, the
			// result gets 2 and source becomes [1,5,3,4,5], so the next pick draws only from the
			// first four slots.
			index = Math.abs(rd.nextInt() % len--);
			result[i] = source[index];
			source[index] = source[len];
		}
		return result;
	}

	public static boolean isTimeIntervalEnough(long aLastTime, int aInterval) {
		long now = System.currentTimeMillis();
		// A zero last time means never run. A non-positive difference covers a clock set backwards
		// or the same millisecond. For example, last=1000 and interval=1000 with now=1500 is
		// false, while now=900 is true.
		return (aLastTime == 0 || (now - aLastTime >= aInterval) || (now
				- aLastTime <= 0));
	}

	public static boolean isTestServer() {
		return false;
	}

	public static boolean isSDCardFull() {

		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long allBlocks = stat.getBlockCount();
		// The SD card counts as full only when exactly zero bytes are free.
		long nowSize = blockSize * stat.getAvailableBlocks();
		return nowSize == 0;
	}

	public static int getNumCores() {
		class CpuFilter implements FileFilter {
			@Override
			public boolean accept(File pathname) {
				// Pattern.matches needs the whole name to match, so only cpu0 through cpu9 are
				// counted, and entries like cpufreq are excluded.
				if (Pattern.matches("cpu[0-9]", pathname.getName())) {
					return true;
				}
				return false;
			}

		}

		try {
			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(new CpuFilter());
			// An unreadable directory makes listFiles return null, and the resulting exception
			// yields the default of 2.
			return files.length;
		} catch (Exception e) {
			return 2;
		}
	}

	public static boolean isGoSmsThemeByPkgName(String pkgName) {
		if (pkgName != null) {
			// This is a substring test, so these strings match anywhere in the name, not only as a
			// prefix.
			return pkgName.indexOf("com.jb.mms.theme") >= 0
					|| pkgName.indexOf("com.jb.gosms") >= 0
					|| pkgName.indexOf("com.jb.gosmspro.theme") >= 0
					|| pkgName.indexOf("com.jb.gosms.ztart.theme") >= 0;
		}
		return false;
	}

	public static boolean isGoKeyboardTheme(String aPkgName) {
		if (aPkgName != null) {
			return aPkgName.indexOf("com.jb.gokeyboard.theme") >= 0;
		}
		return false;
	}

	public static boolean isExistString(String text, String compare) {
		if (text != null) {
			// This is a plain substring test, so an empty compare string matches any non-null
			// text.
			return text.indexOf(compare) >= 0;
		}
		return false;
	}

	public static void unZipEmoji(Context context, final String dirName,
			final String zipFileName ) {
		if (!TextUtils.isEmpty(dirName) && !TextUtils.isEmpty(zipFileName)) {
			String unZip = AppEnv.Path.EMOJI_UNZIP_FILE_PATH + dirName + "/";
			File inthemeFile = new File(unZip);
			// Extraction runs only when the target folder is missing or empty. A folder that
			// already has files is treated as done.
			if (!inthemeFile.exists()
					|| (inthemeFile.exists() && (inthemeFile.listFiles() == null || inthemeFile
							.listFiles().length < 1))) {
				// mkdir creates only the last folder, so the parent path must already exist.
				inthemeFile.mkdir();
				unnamed.FileUtils.unzip(zipFileName, unZip);

				if(context != null) {
					File[] files = inthemeFile.listFiles();
					if (files != null && files.length > 0) {
						int size = files.length;
						for (int i = 0; i < size; ++i) {
							File file = files[i];
							String fileName = file.getAbsolutePath();
							// Files are picked by their header bytes, not by their name.
							// contains() also passes the "unknown type: ..." strings through the
							// check, but those never hold the image words.
							String type = AppUtils.findFileType(fileName);
							if (type != null && (type.contains("jpg") || type.contains("gif") || type.contains("bmp") || type.contains("png"))) {
								MediaScanner.insertMedia(context, file);
							}
						}
					}
				}
			}
		}
	}

	// Identifies the type from the decimal values of the file's first two bytes
	public static String findFileType(final String filePath) {
		String fileType = null;
		FileInputStream is = null;
		try {
			is = new FileInputStream(filePath);
			byte[] b = new byte[2];
			String type = "";
			// Only the first read is used, because the loop always breaks after one pass. An empty
			// file returns -1 at once and leaves fileType null.
			while (is.read(b) != -1) {
				for (int i = 0; i < b.length; i++) {
					int v = b[i] & 0xFF;
					// Each byte is appended as unsigned decimal text without padding. For example,
					// bytes 1 and 23 give "123". A one-byte file leaves the second slot at 0,
					// which appends "0".
					String hv = Integer.toString(v);
					type += hv;
				}

				switch (Integer.parseInt(type)) {
				case 255216:
					fileType = "jpg";
					break;
				case 7173:
					fileType = "gif";
					break;
				case 6677:
					fileType = "bmp";
					break;
				case 13780:
					fileType = "png";
					break;
				case 8075:
					fileType = "zip";
					break;
				case 8297:
					fileType = "rar";
					break;
				case 7790:
					fileType = "exe";
					break;
				case 7784:
					fileType = "midi";
					break;
				default:
					fileType = "unknown type: " + type;
				}
				break;
			}
		} catch (FileNotFoundException el) {
			el.printStackTrace();
		} catch (IOException el) {
			el.printStackTrace();
		} finally {
			// The stream is closed here on every path, including when the file was not found.
			if (is != null) {
				try {
					is.close();
				} catch (IOException el) {
					el.printStackTrace();
				}
			}
		}

		return fileType;
	}

	public static String getFirtEmailAddress(Context context) {
		String name = "";
		String type = "";
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;

		Account[] accounts = AccountManager.get(context).getAccounts();

		for (Account account : accounts) {
			// The first account whose name is an email address wins. The result is "" when none
			// matches.
			if (emailPattern.matcher(account.name).matches()) {
				name = account.name;
				type = account.type;
				return name;
			}
		}

		return name;
	}

	public static void closeInputStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				// Close failures are only logged, so callers can use this in finally blocks
				// without a nested try.
				LogPrint.d("AppUtils", e.getMessage() + " ");
			}
		}

	}

	public static String getNetWorkTypeName(Context context) {
		if (context == null) {
			return "";
		} else {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo connectinfo = cm.getActiveNetworkInfo();
			// The result is the active network's type name, such as "WIFI" or "MOBILE". It is ""
			// for a null context or when no network is active.
			return connectinfo != null ? connectinfo.getTypeName() : "";
		}
	}

	public static float getTextViewLength(TextView textView, String text) {
		TextPaint paint = textView.getPaint();
		// The width is in pixels for this view's current font, size and style, and it does not
		// account for line wrapping.
		float textLength = paint.measureText(text);
		return textLength;
	}

	public static void createShortcut(Context context, Intent intent,
			String name, int iconResourceId) {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);

		Intent.ShortcutIconResource scon = Intent.ShortcutIconResource.fromContext(
				context, iconResourceId);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, scon);

		// The "duplicate" extra set to false asks the launcher not to add another shortcut when
		// one with this name exists.
		shortcut.putExtra("duplicate", false);

		context.sendBroadcast(shortcut);
	}

	/**
	 * This makes a blocking network request, so on Android it must run off the main thread.
	 */
	public static String getHttpRedirectUrl(String url) {
		String realUrl = null;
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet getMethod = null;
		try {
			getMethod = new HttpGet(url);

			HttpParams params = new BasicHttpParams();
			// Turning off automatic redirects keeps the 302 response, so its Location header can
			// be read.
			params.setParameter(ClientPNames.HANDLE_REDIRECTS, false);
			getMethod.setParams(params);

			HttpResponse response = client.execute(getMethod);
			int resStatus = response.getStatusLine().getStatusCode();
			// Only status 302 yields a URL. Any other status, a missing header, or an exception
			// returns null.
			if (resStatus == 302) {
				Header firstHeader = response.getFirstHeader("Location");
				if (firstHeader != null) {
					realUrl = firstHeader.getValue();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The client's connection manager is shut down on every path, so the client cannot be
			// reused afterwards.
			client.getConnectionManager().shutdown();
		}

		return realUrl;
	}
	
	public static boolean isGoogleMarketExist(Context context) {
		return isAppExist(context, "com.android.vending");
	}
	
	public static boolean isOldKpUser(Context context) {
		// A stored version code above the default of 0 means an earlier version ran on this
		// device.
		return PreferenceUtil.getKpAppVersioncode(context, 0) > 0;
	}
	
	public static boolean isNetWorkAvailable(Context context){
		// The application context is used so the lookup does not depend on the caller's lifetime.
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
		boolean netWorkState = false;
		if(cm == null){
			netWorkState = false;
		}else{
			NetworkInfo info = cm.getActiveNetworkInfo();
			if(info != null && info.isAvailable()){
				netWorkState = true;
			}else{
				netWorkState = false;
			}
		}
		return netWorkState;
	}

	public static boolean isInFestivalSp() {
		boolean isInRange = false;
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes every field first, so the cutoff is local midnight at the start of the
		// set day. Any time before it returns true.
		calendar.clear();
		calendar.set(Calendar.YEAR, 2015);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DATE, 5);
		long targetTime = calendar.getTimeInMillis();
		if (System.currentTimeMillis() < targetTime) {
			isInRange = true;
		}
		return isInRange;
	}
}
