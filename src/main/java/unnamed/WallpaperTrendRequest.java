package unnamed;

import android.content.Context;

/**
 * Shares WallpaperNewRequest's NewParams and parsing; only the API name changes.
 */
public class WallpaperTrendRequest extends WallpaperNewRequest {

    public WallpaperTrendRequest(Context context, RequestParams tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        mApiName = "get_wp_trend";
        mResultKey = "get_wp_trend";
    }

}
