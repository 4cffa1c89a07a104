/*
 * Loads one wallpaper's detail from get_wp_detail, sending params as the id. It maps the
 * response's data object into a WallpaperDetail with stats, uploader, album info, size and tags.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.kittyplay.model.wallpaper.WallpaperDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperDetailRequest extends ApiRequest {

    public WallpaperDetailRequest(Context context, DataListener tag,
            ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_wp_detail";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        // params itself is the wallpaper id.
        data.put("id", params);
    }

    protected WallpaperDetail parseWallpaperDetail(JSONObject data) {
        // Stays null when the response has no data object, so parseData can return null.
        WallpaperDetail detail = null;
        JSONObject dataO = data.optJSONObject("data");
        if (dataO != null) {
            detail = new WallpaperDetail();
            detail.id = dataO.optInt("id");
            // Missing strings become empty strings and missing numbers become 0.
            detail.source = dataO.optString("source");
            detail.downloadCount = dataO.optInt("download");
            detail.size = dataO.optInt("size");
            detail.uploader = dataO.optString("uploader");
            // Server seconds become milliseconds. The long literal makes the multiply 64-bit, so
            // 1000 seconds gives 1000000 with no int overflow.
            detail.uploadTime = dataO.optInt("uploadtime") * 1000l;
            detail.country = dataO.optString("country");
            detail.detail = dataO.optString("detail");

            detail.albumId = dataO.optInt("album_id");
            detail.albumCover = dataO.optString("album_cover");
            detail.albumName = dataO.optString("album_name");

            detail.packageName = dataO.optString("packagename");
            
            detail.width = dataO.optInt("width");
            detail.height = dataO.optInt("height");
            
            // optString gives an empty string when tag is absent, which leaves tags unset. A value
            // of "sea,sky" splits into two tags.
            String tag = dataO.optString("tag");
            if (!TextUtils.isEmpty(tag)) {
                detail.tags = tag.split(",");
            }
        }
        return detail;
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseWallpaperDetail(data);
    }

}
