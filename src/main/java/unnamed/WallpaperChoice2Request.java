/*
 * Fetches curated wallpaper albums from get_wp_choice2. parseResponse sends the home launcher
 * package plus version and page from a ChoiceParams. parseChoice returns a WallpaperChoiceAlbums
 * holding the response version and one AlbumItem per object entry in data.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.wallpaper.AlbumItem;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperChoice2Request extends ApiRequest {

    public WallpaperChoice2Request(Context context, DataListener tag,
            ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_wp_choice2";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        // launcher holds the current home app package. params must be a ChoiceParams.
        data.put("launcher", AppUtils.getHomePackageName(context));
        ChoiceParams params = (ChoiceParams) this.params;
        data.put("version", params.version);
        data.put("page", params.page);
    }

    protected WallpaperChoiceAlbums parseChoice(JSONObject data) {
        WallpaperChoiceAlbums result = new WallpaperChoiceAlbums();
        // A missing version reads as 0 through optInt and is boxed into the Integer field.
        result.version = data.optInt("version");
        JSONArray dataArray = data.optJSONArray("data");
        ArrayList albums = new ArrayList();
        // An absent or empty data array still yields a result, with an empty, non-null albums
        // list.
        if (dataArray == null || dataArray.length() == 0) {
            result.albums = albums;
            return result;
        }
        final int length = dataArray.length();
        for (int i = 0; i < length; i++) {
            AlbumItem item = new AlbumItem();
            // Overwritten below by JsonParser's list for every entry that is a JSON object.
            item.wallpapers = new ArrayList();
            JSONObject object = dataArray.optJSONObject(i);
            // Entries that are not JSON objects are dropped, so albums can hold fewer items than
            // the array.
            if (object != null) {
                item.name = object.optString("name");
                item.albumId = object.optInt("album_id");

                JSONObject coverO = object.optJSONObject("cover");
                // Only id and source are copied into the cover; other Wallpaper fields keep their
                // defaults.
                if (coverO != null) {
                    item.cover = new Wallpaper();
                    item.cover.id = coverO.optInt("id");
                    item.cover.source = coverO.optString("source");
                }
                item.wallpapers = JsonParser.parseDataList(object, Wallpaper.class);
                albums.add(item);
            }
        }
        result.albums = albums;
        return result;
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseChoice(data);
    }

}
