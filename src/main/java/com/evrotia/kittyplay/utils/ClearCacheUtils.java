/*
 * Deletes cached files that are over seven days old, at most once every three days. startClear
 * reads the last cleanup time from preferences. If more than three days have passed, it runs this
 * object on a new thread. run then visits five cache directories named in AppEnv.Path and deletes
 * each direct child whose last-modified time is more than seven days before the time captured by
 * startClear. Finally it stores that time as the new last cleanup time. The shared instance holds
 * the captured time, so startClear must come before run.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;

import com.evrotia.kittyplay.main.AppEnv;

import java.io.File;
import java.util.List;

public class ClearCacheUtils implements Runnable {

    private static final String CLEAR_CACHE_TIME = "clear_cache_time";

    private static final int DAY = 1000 * 60 * 60 * 24;

    private static final long WEEK_DAY = 7 * DAY;

    private static final long CLEAR_DAY = 3 * DAY;

    private long mCurrentTime;

    private PreferencesManager mPreferencesManager;

    private Context mContext;

    private List<String> mList;

    private static ClearCacheUtils sInstences;

    private ClearCacheUtils(Context context) {
        mContext = context;
        mPreferencesManager = new PreferencesManager(context);
    }

    public static ClearCacheUtils getsInstences(Context context) {
        if (sInstences == null) {
            sInstences = new ClearCacheUtils(context);
        }
        return sInstences;
    }

    /**
     * 功能简述: 开始清理缓存<br>
     */

    public void startClear() {
        long lastClearTime = mPreferencesManager.getLong(CLEAR_CACHE_TIME, 0);
        mCurrentTime = System.currentTimeMillis();
        // With nothing stored, the default 0 makes the gap larger than three days, so the first
        // call always cleans. For example, a last clear at day 10 and a current time of day 13.5
        // give a gap of 3.5 days, which is over 3, so a thread starts.
        if (mCurrentTime - lastClearTime > CLEAR_DAY) {
            new Thread(this).start();
        }
    }

    @Override
    public void run() {
        try {
            // 清理app图标
            deleteDir(AppEnv.Path.APP_MANAGER_ICON_PATH, true);
            // 清理单图缓存
            deleteDir(AppEnv.Path.ICON_SINGLE_FILE_CACHE_PATH, true);
            deleteDir(AppEnv.Path.sAPPS_DETAIL_CACHE_PATH, false);
            deleteDir(AppEnv.Path.sSAVE_CLASSIFICATION_APP_INFO_PATH, false);
            // 清理用户协议文件夹
            deleteDir(AppEnv.Path.KITTY_PLAY_USER_AGREEMENT_FILE_PATH, false);
            // Saved only after all five directories are done. An exception skips the save, so the
            // next startClear tries again.
            mPreferencesManager.edit().putLong(CLEAR_CACHE_TIME, mCurrentTime).commit();
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * Only direct children are visited. A child that is itself a directory is judged by its own
     * modified time and handed whole to FileUtils.deleteFile.
     */
    private void deleteDir(String path, boolean needList) {
        File file = new File(path);
        if (file != null && file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (File file2 : listFiles) {
                deleteExpireFile(file2.getPath(), needList);
            }
        }
    }

    private void deleteExpireFile(String path, boolean needList) {
        long lastTime = FileUtils.getlastModified(path);
        // Every file in one run is aged against the same instant captured in startClear.
        if (mCurrentTime - lastTime > WEEK_DAY) {
            deleteFile(path, needList);
        }
    }

    private void deleteFile(String path, boolean needList) {
        // With needList, mList is a keep-list: a path is deleted unless mList holds it.
        if (needList) {
            if (mList == null || !mList.contains(path)) {
                FileUtils.deleteFile(path);
            }
        } else {
            FileUtils.deleteFile(path);
        }
    }
}
