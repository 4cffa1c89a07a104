/*
 * Fetches HD wallpapers from get_wp_hd. params is sent directly as page, and the response data
 * list becomes Wallpaper objects through JsonParser.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.wallpaper.Wallpaper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperHdRequest extends ApiRequest {

    public WallpaperHdRequest(Context context, DataListener tag,
            ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_wp_hd";
        // resultKey is set to the API name too, as in WallpaperCountryRequest and the Hot and
        // Trend requests.
        resultKey = "get_wp_hd";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        // params itself is the page value, not a params object.
        data.put("page", params);
    }

    protected ArrayList parseList(JSONObject data) {
        ArrayList wallpapers = JsonParser.parseDataList(data, Wallpaper.class);
        return wallpapers;
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseList(data);
    }

}
