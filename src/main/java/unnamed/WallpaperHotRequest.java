/*
 * Same request and parsing as WallpaperNewRequest, including NewParams, but calls get_wp_hot with
 * a matching resultKey.
 */
package unnamed;

import android.content.Context;

public class WallpaperHotRequest extends WallpaperNewRequest {

    public WallpaperHotRequest(Context context, DataListener tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_wp_hot";
        resultKey = "get_wp_hot";
    }

}
