/*
 * Stores each classification item as a Gson JSON file under AppEnv.Path.LAUNCHER_DIR. Every key
 * maps to one path, getSaveDataPath() + cacheKey, which save, load, remove and the existence check
 * all build the same way.
 */
package com.evrotia.kittyplay.data;

import com.google.gson.Gson;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.utils.FileUtils;

import java.io.File;

public class KtpDataFileCache implements IDataBeanCache {

    @Override
    public boolean saveDataBean(String cacheKey, ClassificationItemBean classificationItemBean) {
        // Any exception while serializing or writing is printed and reported as false.
        boolean result = false;
        try {
            String cacheJson = new Gson().toJson(classificationItemBean);
            FileUtils.saveByteToSDFile(cacheJson.getBytes(), getSaveDataPath() + cacheKey);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public ClassificationItemBean loadDataBean(String cacheKey) {
        try {
            // The platform default charset is used here and in saveDataBean, so the bytes
            // round-trip; any read or parse exception is printed and the method returns null.
            String jsonCache = new String(FileUtils.readFileToByte(getSaveDataPath() + cacheKey));
            ClassificationItemBean classificationItemBean = new Gson().fromJson(jsonCache,
                    ClassificationItemBean.class);
            return classificationItemBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean removeDataBean(String cacheKey) {
        String cachePath = getSaveDataPath() + cacheKey;
        return FileUtils.deleteFile(cachePath);
    }

    @Override
    public boolean isCache(String cacheKey) {
        String cachePath = getSaveDataPath() + cacheKey;
        return FileUtils.isFileExist(cachePath);
    }

    @Override
    public boolean clean() {
        try {
            // Deletes the whole cache directory, not just known keys; returns false only if an
            // exception is thrown.
            File file = new File(getSaveDataPath());
            FileUtils.deleteDirectory(file.getPath());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getSaveDataPath() {
        return AppEnv.Path.LAUNCHER_DIR + "/";
    }
}
