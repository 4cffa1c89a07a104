/*
 * Reads and writes cache text files in a fixed folder on external storage, optionally hex-encoded
 * through SimpleCryptoUtils, and reads bundled raw resources named with a fixed prefix. Files are
 * written as UTF-8 and replaced whole. Data saved with isCrypto true must be read back with
 * isDecrypto true, or the caller receives the hex text.
 */
package com.calnelio.store.framework;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.calnelio.core.tools.util.SimpleCryptoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class XStoreCacheFileUtils {

    private final static String PROJECT_CACHE_DATA_FILE_NAME_PREFIX = "appcenter_cache_";

    /**
     * Evaluated once, when the class loads.
     */
    private final static String CACHE_FILE_SDCARD_PATH =  Environment
            .getExternalStorageDirectory().getPath() + "/AppCenter/cacheFile/";
    
    /**
     * <一句话功能简述>：把缓存数据写入到SDcard
     * <功能详细描述>
     * @param fileName
     * @param cacheData
     * @return 操作结果，true：写入成功；false写入失败
     */
    public static boolean saveCacheDataToSdcard(String fileName, String cacheData, boolean isCrypto) {
        // An empty cacheData also returns false, so an empty string can never be saved.
        if (!isSDCardExist() || TextUtils.isEmpty(fileName)
                || TextUtils.isEmpty(cacheData)) {
            return false;
        }
        if (isCrypto) {
            // Doubles the length. Hex digits are ASCII, so the UTF-8 bytes written match the
            // characters exactly.
            cacheData = SimpleCryptoUtils.toHex(cacheData);
        }
        File fileFolder = new File(CACHE_FILE_SDCARD_PATH);
        if (!fileFolder.exists()) {
            // The result is not checked. If the folder cannot be made, createNewFile throws, the
            // catch handles it, and the method returns false.
            fileFolder.mkdirs();
        }
        File file = new File(CACHE_FILE_SDCARD_PATH + fileName);

        FileOutputStream out = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // 存在即覆盖
            out = new FileOutputStream(file, false);
            out.write(cacheData.getBytes("UTF-8"));
            // The return value is fixed before finally runs. A failure in flush or close is only
            // printed, and the method still returns true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * <一句话功能简述>：根据文件名把SDcard中对应的文件数据写入String中，没有就返回null
     * <功能详细描述>
     * @param fileName
     * @return
     */
    public static String readCacheDataToString(String fileName, boolean isDecrypto) {
        // sdCard存在且能正常读取，就从SDcard里读取包含的指定文件内容
        if (!isSDCardExist() || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String result = null;
        File file = new File(CACHE_FILE_SDCARD_PATH + fileName);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        InputStreamReader reader = null;
        try {
            in = new FileInputStream(file);
            StringWriter writer = new StringWriter();
            reader = new InputStreamReader(in, "UTF-8");
            char[] temp = new char[4096];
            // Reads 4096-character chunks until read returns -1, so files of any length are copied
            // whole.
            for (int n; -1 != (n = reader.read(temp));) {
                writer.write(temp, 0, n);
            }
            
            if (isDecrypto) {
                // Decoding uses the same default charset as the encoding in saveCacheDataToSdcard,
                // so the round trip is symmetric on one device. Malformed hex throws, and the
                // catch leaves the result null. An empty file returns "" unchanged.
                result = SimpleCryptoUtils.fromHex(writer.toString());
            } else {
                result = writer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * <一句话功能简述>：读取程序自带的缓存文件内容
     * <功能详细描述>
     * @param context
     * @param localDataCacheName
     * @return 文件内容，读取失败返回空字符串
     */
    public static String readProjectCacheDataToString(Context context, String localDataCacheName) {
        if (context == null
                || TextUtils.isEmpty(localDataCacheName)) {
            // Bad arguments give null, while a missing or unreadable resource gives "" through the
            // catch below.
            return null;
        }

        // With the name "home", this looks up raw resource appcenter_cache_home. It returns 0 if
        // no such resource exists, and openRawResource(0) then throws, which the catch turns into
        // "".
        int id = context.getResources()
                .getIdentifier(PROJECT_CACHE_DATA_FILE_NAME_PREFIX + localDataCacheName, "raw",
                        context.getPackageName());
        InputStream in = null;
        InputStreamReader reader = null;
        try {
            in = context.getResources().openRawResource(id);
            StringWriter writer = new StringWriter();
            reader = new InputStreamReader(in, "UTF-8");
            char[] temp = new char[4096];
            for (int n; -1 != (n = reader.read(temp));) {
                writer.write(temp, 0, n);
            }
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    
    public static boolean isSDCardExist() {
        // Only a fully mounted state counts. Read-only media makes both the read and save methods
        // bail out.
        return Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
    }
}
