/*
 * Loads a page of wallpaper albums for a category from get_wp_album. parseResponse sends cate_id
 * and page from an AlbumListParams. parseAlbums turns each object entry of data into an AlbumItem
 * with a name, an album id, an optional cover and the album's own wallpaper list.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.wallpaper.AlbumItem;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperAlbumListRequest extends ApiRequest {

    public WallpaperAlbumListRequest(Context context, DataListener tag,
            ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_wp_album";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        // params must be an AlbumListParams; cate_id and page go into the request JSON.
        AlbumListParams params = (AlbumListParams) this.params;
        data.put("cate_id", params.cateId);
        data.put("page", params.page);
    }

    protected ArrayList parseAlbums(JSONObject data) {
        JSONArray dataArray = data.optJSONArray("data");
        ArrayList albums = new ArrayList();
        // Returns an empty list, never null, when data is absent or empty.
        if (dataArray == null || dataArray.length() == 0) {
            return albums;
        }
        final int length = dataArray.length();
        for (int i = 0; i < length; i++) {
            AlbumItem item = new AlbumItem();
            // For kept entries this empty list is replaced, since wallpapers is reassigned from
            // JsonParser below.
            item.wallpapers = new ArrayList();
            JSONObject object = dataArray.optJSONObject(i);
            if (object != null) {
                item.name = object.optString("name");
                item.albumId = object.optInt("album_id");

                JSONObject coverO = object.optJSONObject("cover");
                if (coverO != null) {
                    // cover stays unset when the entry has no cover object.
                    item.cover = new Wallpaper();
                    item.cover.id = coverO.optInt("id");
                    item.cover.source = coverO.optString("source");
                }
                // The album entry itself, not the top-level response, is handed to JsonParser to
                // get that album's wallpapers.
                item.wallpapers = JsonParser.parseDataList(object, Wallpaper.class);
                albums.add(item);
            }
        }
        return albums;
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseAlbums(data);
    }

}
