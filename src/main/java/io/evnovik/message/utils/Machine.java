/*
 * Collects device facts for the message code: a cached Android ID, the SIM or locale country,
 * display density and pixel sizes, total RAM read from /proc/meminfo and the size of the data
 * partition. Every method is static and stands alone, and only the Android ID is kept between
 * calls.
 */
package io.evnovik.message.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class Machine {

	/**
	 * Filled by the first call that gets a non-null ID; while it is still null, each call queries
	 * the secure settings again.
	 */
	private static String sAndroidId = null;

	public static String getAndroidId(final Context context) {
		if (sAndroidId == null) {
			sAndroidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}

		return sAndroidId;
	}

	/**
	 * 判断运营商的国家
	 */
	public static String getCountry(Context context) {
		String mCountry = null;

		try {
			// 获取SIM卡的国家
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telManager != null)
				mCountry = telManager.getSimCountryIso().toUpperCase();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// A missing telephony service, an empty SIM country or any failure above falls back to the
		// default locale's country, so a SIM ISO of "de" gives "DE" and no SIM gives the locale's
		// country.
		if (mCountry == null || mCountry.equals("")) {
			mCountry = Locale.getDefault().getCountry().toUpperCase();
		}
		return mCountry;
	}

	public static int getDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getScreenSize(Context context) {
		String totalScreenSize = "";

		// A null context yields an empty string instead of "width*height".
		if (context != null) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

			int w = wm.getDefaultDisplay().getWidth();
			int h = wm.getDefaultDisplay().getHeight();

			totalScreenSize = w + "*" + h;
		}
		return totalScreenSize;
	}
	
	public static long getTotalMemory() {
		long memory = 0;
	    String memInfoPath = "/proc/meminfo";// 系统内存信息文件
	    String firstLine;

	    FileReader fileReader = null;
		try {
			fileReader = new FileReader(memInfoPath);
		    BufferedReader reader = new BufferedReader(
		                fileReader, 8192);
		    firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小

		    // The first meminfo line looks like "MemTotal: 3809084 kB", so field 1 is the size in
		    // kB, and 3809084 / 1024 gives 3719 MB after integer division.
		    String[] fields = firstLine.split("\\s+");
		    memory = Integer.valueOf(fields[1]).intValue();
		    reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The value stays 0 if the file cannot be opened or read, so the method then returns 0.
		return memory / 1024;
	}
	
	/**
	 * ROM大小，单位M
	 */
	public static String getRomSpace(Context context) {
		String s = "";
		try {
			File path = Environment.getDataDirectory();
			StatFs statFs = new StatFs(path.getPath());
			long blockSize = statFs.getBlockSize();
			long blockCount = statFs.getBlockCount();
			// The size in bytes, e.g. 4096 * 1000000 = 4096000000, which the division below turns
			// into "3906" MB; the string stays empty if StatFs fails.
			long romSizeTemp = blockSize * blockCount;
			s = (romSizeTemp / 1024 / 1024) + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return s;
	}
	
}
