/*
 * Helpers for the detail screen: they start a resource download and attach a listener, read a
 * resource's numeric id across several bean types, launch a theme-apply intent, and turn download
 * errors into codes and localized text. A download error flows from a Throwable through
 * getDownloadFailedType to an int code, then through getDownloadFailedDescription to a string
 * resource. Failure notes are saved as prefixed strings in preferences under a key the caller
 * gives, and applyTheme writes them under APPLY_FAILED_DESC when launching fails.
 */
package com.evrotia.kittyplay.detail;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.IDownloadListener;
import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ExpressionInfoBean;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.protocol.IconInfoBean;
import com.evrotia.kittyplay.protocol.RingInfoBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.DialogUtils;
import com.evrotia.kittyplay.utils.PreferencesManager;
import com.kittyplay.ex.R;

public class DetailUtil {

    /**
     * Preference keys passed to the set and get failure-note methods; applyTheme uses
     * APPLY_FAILED_DESC.
     */
    public static final String DOWNLOAD_FAILED_DESC = "download_failed_desc";
    public static final String APPLY_FAILED_DESC = "apply_failed_desc";

    /**
     * 开始下载资源
     *
     * @param context  上下文
     * @param baseInfo 资源所对应的实体
     * @param savePath 保存路径: 文件夹路径
     */
    public static void download(Context context, BaseInfoBean baseInfo, String savePath, IDownloadListener listener) {

        // startDownload runs first so that the task keyed by this resource's map id exists when
        // getTask looks it up just below.
        DownloadManager.getInstance(MainApp.getInstance().getApplicationContext()).startDownload(
                baseInfo, savePath);
        DownloadTask task = DownloadManager
                .getInstance(MainApp.getInstance().getApplicationContext()).getTask(
                        getMapId(baseInfo));
        // If getTask returns null, the listener is not attached, so the caller receives no
        // progress callbacks from this call.
        if (task != null) {
            task.addListener(listener);
        }

    }

    /**
     * <br>功能详细描述: 通过BaseInfoBean 获取资源的mapid, 无法识别时返回-1
     * @param baseInfo
     */
    public static long getMapId(BaseInfoBean baseInfo) {
        // Returns -1 for null and for any bean that matches none of the six checked types. Ring,
        // wallpaper, font, icon and expression beans give their map id, while an app bean gives
        // its app id.
        long mapId = -1;
        if (baseInfo != null) {
            if (baseInfo instanceof RingInfoBean) { // 铃声
                mapId = ((RingInfoBean) baseInfo).getMapID();
            } else if (baseInfo instanceof WallpaperInfoBean) { // 壁纸
                mapId = ((WallpaperInfoBean) baseInfo).getMapID();
            } else if (baseInfo instanceof FontInfoBean) { // 字体
                mapId = ((FontInfoBean) baseInfo).getMapID();
            } else if (baseInfo instanceof IconInfoBean) { // 图标
                mapId = ((IconInfoBean) baseInfo).getMapID();
            } else if (baseInfo instanceof ExpressionInfoBean) { // 表情
                mapId = ((ExpressionInfoBean) baseInfo).getMapID();
            } else if (baseInfo instanceof AppInfoBean) { // 应用
                mapId = ((AppInfoBean) baseInfo).getAppID();
            }
        }

        return mapId;
    }

    /**
     * Detail 详情应用主体
     * 参数 resourceName 应用包名
     * 参数 goLockResourceName go锁包名
     *
     */
    public static void applyTheme(Context context, String resourceName, String[] goLockResourceName, DetailInfoView instance) {

        // Both overloads of applyTheme share this body and differ only in the type of instance,
        // which serves only as a null check before the failure note is recorded.
        try {
            // Keyboard themes open the keyboard settings screen instead of the theme intent. A
            // failure there is caught locally, records a note and shows the dialog, and the toast
            // check below still runs.
            if (AppUtils.isGoKeyboardTheme(resourceName)) {
                // 应用到go输入法
                try {
                    Intent intent = ThemeActionConst.getGoKeyboardSettingIntent();
                    context.startActivity(intent);
                } catch (Exception e) {
                    setApplyFailedDesc(context, APPLY_FAILED_DESC, "go输入法跳转失败");
                    // 提示未找到go输入法
                    DialogUtils.openOtherLauncherDailog(context);
                }

            } else {
                // ThemeActionConst builds the intent from the package name and the lock names. If
                // startActivity throws, control jumps to the outer catch, which skips the toast.
                Intent intent = ThemeActionConst.getIntentData(resourceName, goLockResourceName);
                context.startActivity(intent);//这里有可能抛出异常
            }

            // 应用到go launcher(包括go锁)冰淇淋主题
            if (goLockResourceName != null && goLockResourceName.length > 0
                    && goLockResourceName[0] != null &&
                    (!goLockResourceName[0].equals("com.jb.mms.theme.offical.getjar.new")
                            || goLockResourceName[0].equals("com.jb.gokeyboard.theme"))) {
                // The success toast shows only when the first lock name is non-null and differs
                // from one specific package name; a null or empty array shows no toast.
                Toast.makeText(context, R.string.kittyplay_detail_theme_applay_go_sucess,
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // 提示未找到go
            e.printStackTrace();
            // The failure note is written only when an instance was passed, but the dialog is
            // shown either way.
            if (instance != null) {
                setApplyFailedDesc(context, APPLY_FAILED_DESC, "Go系列主题类型，跳转不到对应的设置界面");
            }
            DialogUtils.openOtherLauncherDailog(context);
        }
    }

    /**
     * Applist 应用出去应用主体
     * 参数 resourceName 应用包名
     * 参数 goLockResourceName go锁包名
     *
     */
    public static void applyTheme(Context context, String resourceName, String[] goLockResourceName, DetailInfoViewApp instance) {

        // Same flow as the overload above, for callers that pass a DetailInfoViewApp instead.
        try {
            if (AppUtils.isGoKeyboardTheme(resourceName)) {
                // 应用到go输入法
                try {
                    Intent intent = ThemeActionConst.getGoKeyboardSettingIntent();
                    context.startActivity(intent);
                } catch (Exception e) {
                    setApplyFailedDesc(context, APPLY_FAILED_DESC, "go输入法跳转失败");
                    // 提示未找到go输入法
                    DialogUtils.openOtherLauncherDailog(context);
                }

            } else {
                Intent intent = ThemeActionConst.getIntentData(resourceName, goLockResourceName);
                context.startActivity(intent);//这里有可能抛出异常
            }

            // 应用到go launcher(包括go锁)冰淇淋主题
            if (goLockResourceName != null && goLockResourceName.length > 0
                    && goLockResourceName[0] != null &&
                    (!goLockResourceName[0].equals("com.jb.mms.theme.offical.getjar.new")
                            || goLockResourceName[0].equals("com.jb.gokeyboard.theme"))) {
                Toast.makeText(context, R.string.kittyplay_detail_theme_applay_go_sucess,
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // 提示未找到go
            e.printStackTrace();
            if (instance != null) {
                setApplyFailedDesc(context, APPLY_FAILED_DESC, "Go系列主题类型，跳转不到对应的设置界面");
            }
            DialogUtils.openOtherLauncherDailog(context);
        }
    }

    public static int getDownloadFailedType(Throwable e) {
        // 默认为不可判断
        int errCode = 105;
        if (e == null) {
            // 无错误
            errCode = 0;
            return errCode;
        } else {
            if (e.getMessage() != null
                    && e.getMessage().contains("Network Unavailable")) {
                // 网络无效
                errCode = 103;
            } else if (e.getMessage() != null
                    && (e.getMessage().contains("No space left on device")
                    || e.getMessage().contains("sd card is full"))) {
                // 存储空间不足
                errCode = 100;
            } else if (e.getMessage() != null
                    && e.getMessage().contains("Permission denied")) {
                // 无访问权限(SD卡异常)
                errCode = 101;
            } else if (e.getMessage() != null
                    && e.getMessage().contains("Connection timed out")) {
                // 网络链接超时
                errCode = 102;
            } else if (e.getMessage() != null
                    && e.getMessage().contains("Network is unreachable")) {
                // 网址不可达
                errCode = 104;
            } else if (e.getMessage() != null
                    && e.getMessage().contains("Read-only file system")) {
                // 文件系统只读
                errCode = 106;
            } else if (e instanceof IllegalStateException) {
            }
        }

        return errCode;
    }

    public static String getDownloadFailedDescription(Context context, int failedtype) {
        // Returns "Unknow!" for a null context and for any code without a case, including 0 for no
        // error. Each code from 100 to 106 maps to one string resource; for example, 102 gives the
        // connect-timeout text.
        String tip = "Unknow!";
        if (context == null) {
            return tip;
        }
        switch (failedtype) {
            case 103: // 网络无效
                tip = context.getResources().getString(R.string.download_failed_network_unavail);
                break;

            case 102: // 网络链接超时
                tip = context.getResources().getString(
                        R.string.download_failed_connect_time_out);
                break;

            case 104: // 网址不可达
                tip = context.getResources().getString(
                        R.string.download_failed_network_unreach);
                break;

            case 105: // 不可判断
                tip = context.getResources().getString(R.string.download_failed_not_detemind);
                break;

            case 101: // 没有SD卡
                tip = context.getResources().getString(R.string.download_failed_no_sd);
                break;
            case 100: // 存储空间不足
                tip = context.getResources().getString(R.string.download_failed_no_space_left);
                break;
            case 106: // 文件系统只读
                tip = context.getResources().getString(
                        R.string.download_failed_file_system_readonly);
                break;
        }
        return tip;
    }

    public static void setDownloadFailedDesc(Context context, String key, String errstr) {
        if (context != null) {
            // The stored value is errstr with a fixed "下载失败：" label in front, so errstr "timeout"
            // is saved as that label followed by "timeout". A null context does nothing.
            PreferencesManager sp = new PreferencesManager(context);
            sp.edit().putString(key, "下载失败：" + errstr)
                    .commit();
        }
    }

    public static String getDownloadFailedDesc(Context context, String key) {
        if (context != null) {
            // Returns the saved note, or the empty default passed to getString, and an empty
            // string when the context is null.
            PreferencesManager sp = new PreferencesManager(context);
            return sp.getString(key, "");
        }
        return "";
    }

    public static void setApplyFailedDesc(Context context, String key, String errstr) {
        if (context != null) {
            PreferencesManager sp = new PreferencesManager(context);
            // Same as setDownloadFailedDesc but with the fixed "应用失败：" prefix, and a null context
            // does nothing. Each call overwrites the previous note under the same key.
            sp.edit().putString(key, "应用失败：" + errstr)
                    .commit();
        }
    }

    public static String getApplyFailedDesc(Context context, String key) {
        if (context != null) {
            // Reads back what setApplyFailedDesc stored under key, prefix included, with an empty
            // default; returns empty when the context is null.
            PreferencesManager sp = new PreferencesManager(context);
            return sp.getString(key, "");
        }
        return "";
    }

}
