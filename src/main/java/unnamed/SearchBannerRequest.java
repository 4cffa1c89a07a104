/*
 * Reuses BannerRequest's banner parsing for search banners, but first compares the response
 * version with the one stored in preferences. A newer server version clears search_banner_flag and
 * saves the new version.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchBannerRequest extends BannerRequest {

    public SearchBannerRequest(Context context, DataListener tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected ArrayList parseBanners(JSONObject data) {
        // A missing stored version reads as -1. A response without version reads as 0 through
        // optInt, so the first response always triggers the reset.
        int store = (Integer) PreferenceUtils.getPreference(context,
                "search_banner_version", -1);
        int api = data.optInt("version");
        // a newer banner version resets the stored flag
        if (store < api) {
            PreferenceUtils.removePreference(context, "search_banner_flag");
            PreferenceUtils.putPreference(context,
                    "search_banner_version", api);
        }
        return super.parseBanners(data);
    }

    /**
     * Routes through the override above, so every parsed response runs the version check.
     */
    @Override
    protected Object parseData(JSONObject data) {
        return parseBanners(data);
    }

}
