/*
 * Specialises CategoryRequest for wallpapers. Requests send the Wallpaper tab id as type, and
 * category titles come from string resources looked up by category id. Received versions are
 * stored under wp_cate_version.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.wallpaper.WallpaperCategoryType;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperCategoryRequest extends CategoryRequest {

    public WallpaperCategoryRequest(Context context, DataListener tag,
            ResultCallback callback) {
        super(context, tag, callback);
    }

    public static String categoryNameFor(Context context, int categoryId) {
        String name = null;
        try {
            // The enum constant name is built from the id, so id 3 looks up TYPE_3. That type's
            // name then forms the resource name category_name_ plus the name.
            String filename = WallpaperCategoryType.valueOf(
                    "TYPE_" + categoryId).getName();
            Resources res = context.getResources();
            int id = res.getIdentifier("category_name_" + filename, "string",
                            context.getPackageName());
            name = context.getString(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    protected String getCategoryTitle(Context context, int categoryId) {
        return categoryNameFor(context, categoryId);
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        data.put("type", PrimaryTab.Wallpaper.getId());
    }

    @Override
    protected void saveVersion(Context context, int version) {
        PreferenceUtils.putPreference(context, "wp_cate_version", version);
    }

}
