/*
 * Static queries about the phone's SIM, connectivity, storage and channel uid, used to pick region
 * and network behaviour. Region checks read the SIM operator code and fall back to the default
 * locale when the SIM is not ready. The uid checks delegate to GoMarketPublicUtil.getUid, so the
 * first call may read the raw uid resource and cache it in preferences.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

import com.calnelio.core.tools.util.HttpUtil;

/**
 * 手机相关状态获取
 * 
 */
public class GoStorePhoneStateUtil {
	/**
	 * 判断是否为中国用户 发现SIM卡包含中国标示地区就认为是中国用户
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isCnUser(Context context) {
		if (context == null) {
			return false;
		}
		TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		// Operator data is used only when the SIM is ready and reports a non-empty code; otherwise
		// the locale country decides, so a SIM that is not ready on a zh_CN locale yields true.
		boolean isColudName = telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY;
		String SimCountry = telephonyManager.getSimOperator();
		if (!isColudName && !TextUtils.isEmpty(SimCountry)) {
			if (SimCountry.startsWith("460")) {
				return true;
			} else {
				return false;
			}
		} else {
			Locale locale = Locale.getDefault();
			String country = locale.getCountry();
			if (country != null && country.contains("CN")) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 判断当前用户是否是海外用户或已安装google market
	 * 
	 * @return 非中国用户返回true，中国用户返回是否安装google market
	 */
	public static boolean isOverSeaOrExistMarket(Context context) {
		// Users not counted as CN get true without the market check; CN users get true only when
		// the Google market is installed.
		return isCnUser(context) ? AppUtils.isGoogleMarketExist(context) : true;
	}

	/**
	 * 获取虚拟生成的IMEI
	 * @param context
	 * @return
	 */
	public static String getVirtualIMEI(Context context) {
		return HttpUtil.getVirtualIMEI(context);
	}

	public static String getUid(Context context) {
		return GoMarketPublicUtil.getUid(context);
	}

	/**
	 * This is an exact string match on "200", so a variant such as "0200" does not count.
	 */
	public static boolean is200ChannelUid(Context context) {
		String uid = getUid(context);
		if (null != uid && uid.equals("200")) {
			return true;
		} else {
			return false;
		}
	}
	// 检测当前接入的服务类型，否则默认类型
	public static final int NETTYPE_MOBILE = 0;
	public static final int NETTYPE_UNICOM = 1;
	public static final int NETTYPE_TELECOM = 2;

	/**
	 * Matches the SIM operator code by prefix; a code that matches none of the three, including an
	 * empty code, returns -1.
	 */
	public static int getNetWorkType(Context context) {
		TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		String SimCountry = telephonyManager.getSimOperator();
		if (SimCountry != null) {
			if (SimCountry.startsWith("46000") || SimCountry.startsWith("46002")) {
				return NETTYPE_MOBILE;
			} else if (SimCountry.startsWith("46001")) {
				return NETTYPE_UNICOM;
			} else if (SimCountry.startsWith("46003")) {
				return NETTYPE_TELECOM;
			}
		}
		return -1;
	}

	/** 判断wifi网络是否开启* */
	public static boolean isWifiEnable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo currentNetwork = connectivityManager.getActiveNetworkInfo();
		if (currentNetwork != null && currentNetwork.isConnected()) {
			if (currentNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}

	public static String getLocalIPAddress() {
		try {
			// Returns the first non-loopback address in enumeration order, which can be an IPv6
			// address; null when there is none or the enumeration fails.
			for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements();) {
				NetworkInterface netI = enNetI.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
		}
		return null;
	}

	// 判断SDcard是否可用
	public static boolean isSDCardAccess() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/** 判断网络是否已连接 */
	public static boolean isNetWorkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo currentNetwork = connectivityManager.getActiveNetworkInfo();
		if (currentNetwork == null) {
			return false;
		}
		if (currentNetwork.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/** 获取本机的号码* */
	public static String getPhoneNumber(Context context) {
		// A null context returns the empty initial value; otherwise the telephony line number is
		// returned as is, null included.
		String phoneNumber = "";
		if (context != null) {
			TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			phoneNumber = TelephonyMgr.getLine1Number();
		}
		return phoneNumber;
	}

	public static boolean isCNVersionKittyplayEX(Context context) {
		String uid = getUid(context);
		// With -1 as the fallback the range check fails. Values 500 through 599 pass, so "512"
		// gives true and "600" gives false.
		int uidNum = StringUtil.toInteger(uid, -1);
		if (uidNum >= 500 && uidNum < 600) {
			return true;
		}
		return false;
	}

}
