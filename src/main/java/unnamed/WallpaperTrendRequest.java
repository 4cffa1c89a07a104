/*
 * Inherits WallpaperNewRequest's NewParams request and Wallpaper list parsing, but targets
 * get_wp_trend with a matching resultKey.
 */
package unnamed;

import android.content.Context;

public class WallpaperTrendRequest extends WallpaperNewRequest {

    public WallpaperTrendRequest(Context context, DataListener tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_wp_trend";
        resultKey = "get_wp_trend";
    }

}
