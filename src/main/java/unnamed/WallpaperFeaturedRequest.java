/*
 * Builds the featured wallpaper list from get_wp_featured, and the request sends params as page.
 * parseFeatured flattens each group of the response into FeaturedItem rows of two wallpapers. It
 * drops groups whose time is still in the future, and only the first row of each group carries the
 * group's name and time.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.wallpaper.FeaturedItem;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperFeaturedRequest extends ApiRequest {

    public WallpaperFeaturedRequest(Context context, DataListener tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_wp_featured";
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        data.put("page", params);
    }

    protected ArrayList parseFeatured(JSONObject data) {
        // Always returns a list, which is empty when data is absent.
        ArrayList featured = new ArrayList();
        JSONArray dataArray = data.optJSONArray("data");
        if (dataArray != null) {
            int ad_len = dataArray.length();
            for (int i = 0; i < ad_len; i++) {
                JSONObject everyad = dataArray.optJSONObject(i);
                if (everyad != null) {
                    String name = everyad.optString("name", null);
                    // Group time arrives in seconds and is converted to milliseconds to compare
                    // with the clock. A missing time reads as 0, so that group is never skipped.
                    long time = everyad.optInt("time", 0) * 1000L;
                    
                    // skip groups scheduled for the future
                    if (time > System.currentTimeMillis()) {
                        continue;
                    }
                    
                    JSONArray second = everyad.optJSONArray("data");
                    if (second != null && second.length() > 0) {
                        int second_len = second.length();
                        FeaturedItem item = null;
                        // wallpapers are paired two per item
                        for (int j = 0; j < second_len; j++) {
                            JSONObject ad = second.optJSONObject(j);
                            if (ad != null) {
                                // Each even index opens a new row, so indexes 0 and 1 share a row
                                // and 2 and 3 the next. Five wallpapers give three rows, and the
                                // last has no right wallpaper.
                                if (j % 2 == 0) {
                                    item = new FeaturedItem();
                                    featured.add(item);
                                    // Title and time go only on the group's first row, so later
                                    // rows act as continuations.
                                    if (j == 0) {
                                        item.title = name;
                                        item.time = time;
                                    }
                                }

                                Wallpaper adad = new Wallpaper();
                                adad.id = ad.optInt("id");
                                adad.source = ad.optString("source", null);

                                if (j % 2 == 0) {
                                    item.left = adad;
                                } else {
                                    item.right = adad;
                                }
                            }
                        }
                    }
                }
            }
        }
        return featured;
    }

    @Override
    protected Object parseData(JSONObject data) {
        return parseFeatured(data);
    }

}
