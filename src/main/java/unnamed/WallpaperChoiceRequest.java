/*
 * Fetches curated wallpapers from get_wp_choice. parseResponse sends the home launcher package
 * with version fixed at 0. parseChoice returns a WallpaperChoiceResult that combines the response
 * version with the WallpaperDetail entries from parseWallpapers.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.wallpaper.WallpaperDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperChoiceRequest extends ApiRequest {

    public WallpaperChoiceRequest(Context context, DataListener tag,
            ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_wp_choice";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        data.put("launcher", AppUtils.getHomePackageName(context));
        // Version is always 0 here, unlike WallpaperChoice2Request, which takes it from its
        // params.
        data.put("version", 0);
    }

    protected WallpaperChoiceResult parseChoice(JSONObject data) {
        WallpaperChoiceResult result = new WallpaperChoiceResult();
        result.version = data.optInt("version");
        result.wallpapers = parseWallpapers(data);

        return result;
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseChoice(data);
    }

    /**
     * Public, so other code can run it on any object with a data array. It returns null, not an
     * empty list, when data is absent or empty.
     */
    public ArrayList parseWallpapers(JSONObject data) {
        ArrayList wallpapers = null;
        JSONArray dataArray = data.optJSONArray("data");
        if (dataArray != null && dataArray.length() > 0) {
            wallpapers = new ArrayList();
            final int wallpaperLength = dataArray.length();
            for (int i = 0; i < wallpaperLength; i++) {
                JSONObject wallpaperObj = dataArray.optJSONObject(i);
                // Non-object elements are skipped.
                if (wallpaperObj != null) {
                    WallpaperDetail wallpaperDetail = new WallpaperDetail();
                    wallpaperDetail.id = wallpaperObj.optInt("id");
                    // The null fallback leaves source null when missing, whereas
                    // WallpaperAlbumDetailRequest stores an empty string.
                    wallpaperDetail.source = wallpaperObj.optString("source", null);
                    wallpaperDetail.width = wallpaperObj.optInt("width");
                    wallpaperDetail.height = wallpaperObj.optInt("height");

                    wallpapers.add(wallpaperDetail);
                }
            }
        }
        return wallpapers;
    }

}
