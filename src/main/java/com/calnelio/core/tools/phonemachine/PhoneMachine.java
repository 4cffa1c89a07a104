/*
 * Static helpers that read the device's connectivity and country through Android system services.
 * getNetworkType maps the active network's type, and for mobile data its radio subtype, onto this
 * class's integer constants. isNetworkOK only asks whether an active network exists and is
 * connected. getSimCountryOrPhoneCountry stores a lowercase country code in a static field shared
 * by all later calls, trying the SIM's country first and then the locale; getPhoneCountry reads
 * the default locale afresh on every call.
 */
package com.calnelio.core.tools.phonemachine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.calnelio.core.tools.LogUtils;

import java.util.Locale;

/**
 * 手机相关属性.
 */
public class PhoneMachine {
    private static final String TAG = "PhoneMachine";
    /**
     * Result codes of getNetworkType; callers compare against these rather than against Android's
     * own type constants.
     */
    public static final int NETWORK_TYPE_UNKOWN = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_3G = 3;
    public static final int NETWORK_TYPE_4G = 4;
    public static final int NETWORK_TYPE_OTHER = 5;

    /**
     * Cache for getSimCountryOrPhoneCountry; the empty string means unresolved, so an empty lookup
     * result is retried on the next call.
     */
    private static String sCountry = "";

    /**
     * 获取网络类型.
     *
     * @param context Context
     * @return 网络类型int值
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When no network is active this is null, so the method returns NETWORK_TYPE_UNKOWN.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        int networkType = NETWORK_TYPE_UNKOWN;
        if (null != info) {
            LogUtils.d(TAG, "网络类型：" + info.getType());
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:// 手机网络
                    LogUtils.d(TAG, "手机网制类型：" + info.getSubtype());
                    // For example, an LTE subtype gives 4 and HSPA gives 3; any subtype not listed
                    // here falls to the default and yields NETWORK_TYPE_UNKOWN.
                    switch (info.getSubtype()) {

                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            networkType = NETWORK_TYPE_2G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            networkType = NETWORK_TYPE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = NETWORK_TYPE_4G;
                            break;
                        default:
                            networkType = NETWORK_TYPE_UNKOWN;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:// wifi
                    networkType = NETWORK_TYPE_WIFI;
                    break;
                // Other connectivity type values 2 through 9 all give NETWORK_TYPE_OTHER; a type
                // outside every case leaves the initial NETWORK_TYPE_UNKOWN.
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    networkType = NETWORK_TYPE_OTHER;
            }
        }
        return networkType;
    }

    /**
     * 判断网络是否可用.
     *
     * @param context Context
     * @return true网络可用，false网络不可用
     */
    public static boolean isNetworkOK(Context context) {
        ConnectivityManager mngr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or an inactive or disconnected network both yield false.
        if (mngr != null) {
            NetworkInfo info = mngr.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public static String getSimCountryOrPhoneCountry(Context context) {
        // The lookup runs only while the cache is empty; with a null context the cached value,
        // possibly empty, is returned unchanged.
        if ("".equals(sCountry) && context != null) {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM country is read only when the SIM is ready, so a locked or absent SIM goes
            // straight to the locale fallback.
            if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                if (manager.getSimCountryIso() != null) {
                    sCountry = manager.getSimCountryIso().toLowerCase();
                }

            }
            // Reached when the SIM gave nothing, e.g. no SIM inserted; the configuration locale is
            // preferred over the default locale.
            if ("".equals(sCountry)) {
                Locale locale = context.getResources().getConfiguration().locale;
                if (locale != null && locale.getCountry() != null) {
                    sCountry = locale.getCountry().toLowerCase();
                } else {
                    if (Locale.getDefault().getCountry() != null) {
                        sCountry = Locale.getDefault().getCountry().toLowerCase();
                    } else
                        sCountry = "ZZ";
                }
            }
        }
        return sCountry;
    }

    /**
     * Not cached, so a change of default locale shows up on the next call.
     */
    public static String getPhoneCountry() {
        if (Locale.getDefault().getCountry() != null) {
            return Locale.getDefault().getCountry().toLowerCase();
        } else {
            return "ZZ";
        }
    }
}
