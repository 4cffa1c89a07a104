/*
 * Searches wallpapers by tag through get_wp_tag. parseResponse sends tag and page from a
 * WallpaperTagParams, and parseData returns the response data list as Wallpaper objects built by
 * JsonParser.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.wallpaper.Wallpaper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperTagRequest extends ApiRequest {

    public WallpaperTagRequest(Context context, DataListener tag,
            ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_wp_tag";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        // params must be a WallpaperTagParams, or the cast throws ClassCastException; tag and page go into
        // the request JSON.
        WallpaperTagParams params = (WallpaperTagParams) this.params;
        // With a null tag, JSONObject.put removes the key instead of writing it.
        data.put("tag", params.tag);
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
