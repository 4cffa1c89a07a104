package unnamed;

import android.content.Context;

/**
 * Reuses WallpaperNewRequest's NewParams and parsing; only the API name differs.
 */
public class WallpaperHotRequest extends WallpaperNewRequest {

    public WallpaperHotRequest(Context context, RequestParams tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        mApiName = "get_wp_hot";
        mResultKey = "get_wp_hot";
    }

}
