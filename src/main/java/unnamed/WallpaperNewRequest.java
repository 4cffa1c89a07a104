/*
 * Fetches the newest wallpapers for a category from get_wp_new. It sends cate_id and page from a
 * NewParams and parses the data list into Wallpaper objects. The Hot and Trend subclasses reuse
 * all of it and change only the API name.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.wallpaper.Wallpaper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperNewRequest extends ApiRequest {

    public WallpaperNewRequest(Context context, DataListener tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    /**
     * Subclasses override only this method and also set resultKey, which this class leaves
     * untouched.
     */
    @Override
    protected void setApiName() {
        apiName = "get_wp_new";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        // params must be a NewParams; WallpaperHotRequest and WallpaperTrendRequest inherit this
        // cast.
        NewParams params = (NewParams) this.params;
        data.put("cate_id", params.cateId);
        data.put("page", params.page);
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
