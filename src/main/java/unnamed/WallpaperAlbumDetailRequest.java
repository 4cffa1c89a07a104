/*
 * Fetches one page of a wallpaper album from get_wp_album_detail. parseResponse writes album_id
 * and page. parseData maps the response into a WallpaperAlbumDetail holding package name,
 * description, cover URL and WallpaperDetail entries.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.wallpaper.WallpaperDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperAlbumDetailRequest extends ApiRequest {

    public WallpaperAlbumDetailRequest(Context context, DataListener tag,
            ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_wp_album_detail";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        // params must be an AlbumDetailParams; album_id and page go into the request JSON.
        AlbumDetailParams params = (AlbumDetailParams) this.params;
        data.put("album_id", params.albumId);
        data.put("page", params.page);
    }

    protected WallpaperAlbumDetail parseAlbumDetail(JSONObject data) {
        WallpaperAlbumDetail detail = new WallpaperAlbumDetail();
        // The null fallback keeps absent keys as null. coverUrl below instead becomes an empty
        // string when cover lacks source.
        detail.packageName = data.optString("packagename", null);
        detail.description = data.optString("detail", null);
        JSONObject cover = data.optJSONObject("cover");
        if (cover != null) {
            detail.coverUrl = cover.optString("source");
        }
        JSONArray dataArray = data.optJSONArray("data");
        // wallpapers stays null, not an empty list, when data is missing or empty, so readers of
        // the list must handle null.
        if (dataArray != null && dataArray.length() > 0) {
            detail.wallpapers = new ArrayList();
            final int wallpaperLength = dataArray.length();
            for (int i = 0; i < wallpaperLength; i++) {
                JSONObject wallpaperObj = dataArray.optJSONObject(i);
                // Non-object entries are skipped, so the list can be shorter than the array.
                if (wallpaperObj != null) {
                    WallpaperDetail wallpaperDetail = new WallpaperDetail();
                    // Missing numeric keys give 0 through optInt, and a missing source gives an
                    // empty string.
                    wallpaperDetail.id = wallpaperObj.optInt("id");
                    wallpaperDetail.source = wallpaperObj.optString("source");
                    wallpaperDetail.width = wallpaperObj.optInt("width");
                    wallpaperDetail.height = wallpaperObj.optInt("height");

                    detail.wallpapers.add(wallpaperDetail);
                }
            }
        }
        return detail;

    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseAlbumDetail(data);
    }

}
