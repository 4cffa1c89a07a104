package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;

public final class ImageUrlResolver {

    public static final String SIZE_SUFFIXES[] = {
            "_480x.jpg", "_720x.jpg", "_1080x.jpg"
    };

    /**
     * Get the index of suffix array.Give it a rectangle with ratios of origin window.
     *
     * @param context
     * @param width   of given rectangle
     * @param height  of given rectangle
     * @return index of the smallest sample width whose scaled height reaches the screen height.
     */
    private static int getSizeIndex(Context context, int width, int height) {
        int index;
        int screenHeight = ScreenInfo.getScreenSize(context)[1];
        // Width is sorted in with 480, 720 and 1080, so the index counts positions in this
        // four-entry array; 3 also means none reached the screen height.
        int sampleLen = SIZE_SUFFIXES.length + 1;
        int samples[] = new int[sampleLen];
        samples[0] = 480;
        samples[1] = 720;
        samples[2] = 1080;
        samples[sampleLen - 1] = width;
        Arrays.sort(samples);
        index = sampleLen - 1;
        // Width must be positive, which appendSizeSuffix checks. E.g. 600 × 1200 on a 1920 px
        // screen: samples 480, 600, 720 and 1080 scale to 960, 1200, 1440 and 2160, giving index
        // 3.
        float ratio = height * 1.0f / width;
        for (int i = 0; i < samples.length; i++) {
            float scaledH = ratio * samples[i];
            if (Math.round(scaledH) >= screenHeight) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Append suffix to image url according to actual width and height of image.
     *
     * @param context
     * @param originUrl
     * @param actualW
     * @param actualH
     * @return
     */
    public static String appendSizeSuffix(Context context, String originUrl, int actualW, int actualH) {
        String buffer = originUrl;
        if (actualW > 0 && actualH > 0) {
            int index = getSizeIndex(context, actualW, actualH);
            // Index 3 adds no suffix and returns the URL unchanged.
            if (index < SIZE_SUFFIXES.length) {
                buffer += SIZE_SUFFIXES[index];
            }
        }
        return buffer;
    }

    /**
     * Create sized image url by width.
     *
     * @param originUrl
     * @param w
     * @return
     */
    public static String buildSizedUrl(String originUrl, int w) {
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        String url;

        String host = Uri.parse(originUrl).getHost();
        // Only these two hosts take a size suffix. Widths round up to 480, 720 or 1080, so w 600
        // becomes "_720x.jpg" or "_720x.webp".
        if ("goappdl.goforandroid.com".equals(host)
                || "godfs.3g.cn".equals(host)) {
            if (w <= 480) {
                w = 480;
            } else if (w <= 720) {
                w = 720;
            } else {
                w = 1080;
            }
            if (WebpSupport.supportsWebp) {
                url = originUrl + "_" + w + "x.webp";
            } else {
                url = originUrl + "_" + w + "x.jpg";
            }
        } else {
            url = appendWidthParam(originUrl, w);
        }
        return url;
    }

    /**
     * Appends a width parameter like '=w480' or '=w720' to the url.
     *
     * @param originUrl
     * @param targetW
     * @return
     */
    private static String appendWidthParam(String originUrl,
                                           int targetW) {
        int reqW;
        // The requested width is capped at 720; e.g. 1080 gives "=w720" and 600 gives "=w480".
        if (targetW < 720) {
            reqW = 480;
        } else {
            reqW = 720;
        }
        String url = originUrl;
        url += "=w" + reqW;
        return url;
    }
}
