/*
 * Looks for an HTML content marker in data. isUnavailableResponse scans a given string for each
 * entry of mFilterArray. isValidConnct downloads the body at AppsNetConstant.SERVER and checks it
 * for the same marker and for a login-page marker.
 */
package com.evrotia.kittyplay.download.impl;

import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.AppsNetConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 请求出错返回数据验证，保证不把错误当做数据下载
 *
 */
public class DownloadContentsFilter {

    /**
     * Substrings whose presence marks a response as unusable; matching is a case-sensitive
     * substring search.
     */
    private String[] mFilterArray = {
            "text/html"
    };

    public DownloadContentsFilter() {

    }

    /**
     * 返回数据过滤
     * 
     * @param contents
     * @return
     */
    public boolean isUnavailableResponse(String contents) {
        // Null content counts as usable, so the method returns false.
        if (null != contents) {
            for (int i = 0; i < mFilterArray.length; i++) {
                if (contents.indexOf(mFilterArray[i]) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the internet connection
     * 
     * @return ture is connected
     */
    public static boolean isValidConnct() {
        InputStream is = null;
        boolean bResult = false;
        StringBuffer strBuf = new StringBuffer();
        try {
            URL url = new URL(AppsNetConstant.SERVER);
            is = url.openStream();
            // The reader decodes with the platform default charset, and the whole body is kept in
            // memory before it is checked.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String rlt = "";
            while ((rlt = reader.readLine()) != null) {
                strBuf.append(rlt);
            }
            // The result is true only when the body contains "text/html" and not
            // "cmcccs|login_req". A malformed URL or any IO failure leaves it false.
            int index = strBuf.toString().indexOf("text/html");
            if (index >= 0) {
                bResult = true;
            } else {
                bResult = false;
            }
            index = strBuf.indexOf("cmcccs|login_req");
            if (index >= 0) {
                // CMCC 中移动WIFI登录页面，未真正联网
                bResult = false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether reading succeeds or throws, so the connection stream is released on
            // both paths.
            AppUtils.closeInputStream(is);
        }
        return bResult;
    }

}
