/*
 * Helpers for download requests and the records kept about them. getVps builds a URL-encoded
 * descriptor of the device and channel, and getHost extracts a URL's host. Two pairs of methods
 * write and read small values in private preference files: the last upload exception code, and
 * whether a recommended app was clicked. Each pair uses the same file name and key, so each reader
 * sees only what its matching writer stored. countPercent turns byte counts into a progress
 * percentage.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Random;

public class DownloadUtil {

    public static Random sRandom = new Random(System.currentTimeMillis());

    public static String getVps(Context context, String channel) {
        final StringBuilder sb = new StringBuilder(64);
        int bid = 1;
        String c = channel;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Pixel size of the default display: 1080 by 1920 gives 1080_1920.
        String r = screenWidth + "_" + screenHeight;
        String v = "01.01.00";
        // 1#Android#model#channel#166#width_height#version
        sb.append(bid).append('#').append("Android").append('#').append(Build.MODEL + "#").append(c + "#").append("166#").append(r + "#").append(v);
        String value = sb.toString();

        try {
            // Encoding turns each '#' into %23 and each space in the model name into '+', so
            // 1#Android#ABC 1#200#166#1080_1920#01.01.00 becomes
            // 1%23Android%23ABC+1%23200%23166%231080_1920%2301.01.00. If UTF-8 were unsupported,
            // the raw string would be returned.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取一个URL的host
     * 
     * @param url
     * @return
     */
    public static String getHost(String url) {
        // Returns null for a null or malformed URL, and also when the URI has no host part, such
        // as a relative path.
        String host = null;
        try {
            if (url != null) {
                URI uri = new URI(url);
                if (uri != null) {
                    host = uri.getHost();
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return host;
    }

    public static void saveExceptionLog(Context context, int exception) {
        if (context != null) {
            LogPrint.d("DownloadUtil", "saveExceptionLog : " + exception);
            PreferencesManager preferences = new PreferencesManager(context, "kp_upload_exception", Context.MODE_PRIVATE);
            // Overwrites the single stored code, so only the latest exception is kept.
            // getExceptionLog returns 0 when nothing was saved or context is null.
            preferences.putInt("kp_upload_exception", exception);
            preferences.commit();
        }
    }
    
    public static int getExceptionLog (Context context) {
        if (context != null) {
            PreferencesManager preferences = new PreferencesManager(context, "kp_upload_exception", Context.MODE_PRIVATE);
            return preferences.getInt("kp_upload_exception", 0);
        }
        return 0;
    }

    /**
     * 记录推荐应用已被点击
     * 
     * @param context
     * @param pkgName
     */
    public static void saveViewedEffectApp(Context context, String pkgName) {
        if (context != null) {
            // One boolean is stored per package under the prefixed key. A null package name
            // becomes the key suffix "null" through string concatenation.
            String key = "APP_EFFECT_APK" + pkgName;
            PreferencesManager preferences = new PreferencesManager(context, "recommendedApp", Context.MODE_PRIVATE);
            preferences.putBoolean(key, true);
            preferences.commit();
        }
    }

    /***
     * 判断推荐应用有没有被点击过
     * 
     * @param context
     *            上下文
     * @param packagename
     *            包名
     */
    public static boolean checkViewedEffectApp(Context context, String packagename) {
        if (context != null) {
            String key = "APP_EFFECT_APK" + packagename;// 标记应用被点击
            PreferencesManager preferences = new PreferencesManager(context, "recommendedApp", Context.MODE_PRIVATE);
            return preferences.getBoolean(key, false);
        }
        return false;
    }
    
    //百分比
    public static int countPercent(long downloadSize, long totalSize) {
        int percent = 0;
        // Totals of 0 or -1 give 0. Downloaded bytes are capped at the total, so a positive total
        // yields at most 100. Multiplying before dividing, in long, keeps precision: 512 of 2048
        // gives 25, and 3000 of 2048 gives 100.
        if (totalSize != 0 && totalSize != -1) {
            if (downloadSize >= totalSize) {
                downloadSize = totalSize;
            }
            
            percent = (int) (100 * downloadSize / totalSize);
        }
        return percent;
    }

}
