/*
 * Reports the free space on the file system that holds a folder path, checks it against a needed
 * byte count, and tells whether external storage is mounted; a path that cannot be queried counts
 * as unlimited room.
 */
package com.evrotia.kittyplay.utils;

import android.os.Environment;
import android.os.StatFs;

public class SDCardUtil {

    /***
     * 检测存储卡存储空间是否足够
     * 
     * @param folderPath
     *            需要检测的文件夹路径
     * @param length
     *            存储占用的空间大小，单位为byte
     * @return 如果存储空间够则返回 true，否则返回 false。当文件夹路径无法查询时，视为空间足够，返回 true
     */
    public static boolean isSDCardAdequateSpace(String folderPath, long length) {
        long avail = getAvailaleSize(folderPath);
        if (avail >= length) {
            return true;
        }
        return false;
    }

    /**
     * 获取文件夹路径所在的可用空间。当文件夹路径无法查询时，返回值为Long.MAX_VALUE.
     * 
     * @param folderPath
     *            查询文件夹路径
     * @return 返回文件夹路径所在的可用空间，单位byte。
     */
    public static long getAvailaleSize(String folderPath) {
        // Stays at Long.MAX_VALUE if StatFs throws, so callers see any failed query as enough
        // space.
        long size = Long.MAX_VALUE;
        try {
            StatFs stat = new StatFs(folderPath);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Free bytes are available blocks times block size; for example, 1000 blocks of 4096
            // bytes give 4096000.
            size = availableBlocks * blockSize;
        } catch (Exception e) {
        }

        return size;
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED.
     */
    public static boolean isSDCardAvailable() {
        String externalStorageState = Environment.getExternalStorageState();
        return externalStorageState.equals(Environment.MEDIA_MOUNTED);
    }
}
