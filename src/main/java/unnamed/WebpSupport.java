/*
 * Reports whether BitmapFactory can decode WebP on this device by decoding a small embedded image
 * once and caching the answer. Below API level 14 it returns false without trying.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class WebpSupport {
    
    public static boolean supportsWebp = false;

    /* -1: not checked yet, 1: supported, 0: not supported */
    private static int webpCheckResult = -1;
    private static boolean isWebpDecodeAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * 判断系统是否支持WebP解码
     * @return boolean 支持时为true
     */
    public static boolean isWebpSupported() {
        boolean result = false;
        if (isWebpDecodeAvailable()) {
            if (webpCheckResult == -1) {
                // The decode runs only while the cache holds -1; a null bitmap or any exception
                // stores 0, and once a result is stored the test is not run again.
                byte[] webpData = new byte[] { 82, 73, 70, 70, 26, 0, 0, 0, 87, 69, 66, 80, 86, 80, 56, 76, 13, 0, 0, 0, 47,
                        0, 0, 0, 16, 7, 16, 17, 17, -120, -120, -2, 7, 0 };

                try {

                    Bitmap bitmap = BitmapFactory.decodeByteArray(webpData, 0, webpData.length);
                    if (bitmap != null) {
                        webpCheckResult = 1;
                        // The bitmap is only a probe, so it is recycled at once.
                        bitmap.recycle();
                    } else {
                        webpCheckResult = 0;
                    }

                } catch (Exception e) {
                    webpCheckResult = 0;
                    e.printStackTrace();
                }
            }

            result = webpCheckResult == 1;
        }

        return result;
    }
}
