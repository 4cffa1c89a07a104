/*
 * Stand-in (stubs/) for the GO statistics SDK: nothing is sent anywhere. Each upload is kept in
 * memory as one line, its fields joined by "||" after the method's name; getUploadedData() returns
 * them in order.
 */
package com.gau.go.gostaticsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.gau.go.gostaticsdk.beans.OptionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StatisticsManager {
	private static final String VERSION_NAME = "stand-in";
	private static StatisticsManager sInstance;

	private final List<String> mUploaded = new ArrayList<String>();
	private volatile boolean mLogEnabled;

	public static synchronized StatisticsManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new StatisticsManager();
		}
		return sInstance;
	}

	/** A random id made on first use and kept in this stand-in's preferences. */
	public static synchronized String getGOID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("gostaticsdk_standin", Context.MODE_PRIVATE);
		String goid = prefs.getString("goid", null);
		if (goid == null) {
			goid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("goid", goid).commit();
		}
		return goid;
	}

	public String getVerionName() {
		return VERSION_NAME;
	}

	public synchronized List<String> getUploadedData() {
		return new ArrayList<String>(mUploaded);
	}

	private synchronized void record(String method, Object... fields) {
		String line = method + "||" + TextUtils.join("||", fields);
		mUploaded.add(line);
		if (mLogEnabled) {
			Log.d("StatisticsManager", line);
		}
	}

	/** Logs each upload to logcat from now on. */
	public void enableLog(boolean enable) {
		mLogEnabled = enable;
	}

	public void upLoadStaticData(String data) {
		record("upLoadStaticData", data);
	}

	public void uploadStaticData(int seq, int funId, String data) {
		record("uploadStaticData", seq, funId, data);
	}

	public void uploadStaticDataForOptions(int seq, int funId, String data, String extra, OptionBean option) {
		record("uploadStaticDataForOptions", seq, funId, data, extra, option);
	}

	public void uploadStaticDataForDiy(int seq, int funId, String data, String extra, String versionCode,
			String versionName, String channel) {
		record("uploadStaticDataForDiy", seq, funId, data, extra, versionCode, versionName, channel);
	}

	public void uploadStaticDataForDiy(int seq, int funId, String data, String extra, String versionCode,
			String versionName, String channel, OptionBean option) {
		record("uploadStaticDataForDiy", seq, funId, data, extra, versionCode, versionName, channel, option);
	}

	public void upLoadBasicInfoStaticData(String productId, String channel, boolean flag1, boolean flag2,
			String value, boolean flag3) {
		record("upLoadBasicInfoStaticData", productId, channel, flag1, flag2, value, flag3);
	}

	public void upLoadBasicInfoStaticData(String productId, String channel, boolean flag1, boolean flag2,
			String value, boolean flag3, String extra) {
		record("upLoadBasicInfoStaticData", productId, channel, flag1, flag2, value, flag3, extra);
	}

	/** An ad callback URL: recorded, not requested. */
	public void uploadRequestUrl(String url) {
		record("uploadRequestUrl", url);
	}
}
