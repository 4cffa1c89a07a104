package com.calnelio.core.data;

import android.content.Context;

import com.calnelio.core.tools.util.HttpUtil;
import com.calnelio.store.R;

import java.io.InputStream;

/**
 * Constants of this build of the store. The product (data source), channel, version name and
 * build number come from the raw resources appcenter_product, appcenter_uid, appcenter_version
 * and appcenter_svn, read once.
 */
public class GlobalBuildConstant {

	/** 0 is the app center package; any other value a game center package. */
	private static final int APP_TYPE = 0;
	/** -1: the store was not entered from an outside entrance. */
	private static final int ENTRANCE_ID_OUTSIDE = -1;

	private static String sProductId;
	private static String sUidChannel;
	private static String sVersionName;
	private static String sBuildNumber;

	public static String getDataSourceProductId(Context context) {
		if (sProductId == null) {
			sProductId = readRaw(context, R.raw.appcenter_product);
		}
		return sProductId;
	}

	public static String getUidChannel(Context context) {
		if (sUidChannel == null) {
			sUidChannel = readRaw(context, R.raw.appcenter_uid);
		}
		return sUidChannel;
	}

	public static String getAppCenterVersionName(Context context) {
		if (sVersionName == null) {
			sVersionName = readRaw(context, R.raw.appcenter_version);
		}
		return sVersionName;
	}

	/**
	 * The build number from appcenter_svn; -1 when it is not a number.
	 */
	public static int getAppCenterVersionCode(Context context) {
		if (sBuildNumber == null) {
			sBuildNumber = readRaw(context, R.raw.appcenter_svn);
		}
		try {
			return Integer.parseInt(sBuildNumber);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static int getmAppType() {
		return APP_TYPE;
	}

	public static int getEntranceIdOutside() {
		return ENTRANCE_ID_OUTSIDE;
	}

	/**
	 * The resource's text, trimmed; "" when it cannot be read.
	 */
	private static String readRaw(Context context, int id) {
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(id);
			return new String(HttpUtil.toByteArray(in), "UTF-8").trim();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ignored) {
			}
		}
	}
}
