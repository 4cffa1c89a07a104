/*
 * Category request for live wallpapers. It sends the live-wallpaper tab id as the type, stores the
 * category version under its own preference key, and turns numeric category types into localized
 * titles.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.livewp.LivewpCategoryType;

import org.json.JSONException;
import org.json.JSONObject;

public class LivewpCategoryRequest extends CategoryRequest {
    
    public LivewpCategoryRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}
    
    @Override
	protected void saveVersion(Context context, int version) {
		PreferenceUtils.putPreference(context, "livewp_cate_version", version);
	}
	
	@Override
	protected String getCategoryTitle(Context context, int type) {
		return getCategoryName(context, type);
	}

    /**
     * Finds the enum constant TYPE_<type>, so type 5 reads TYPE_5, then the string resource
     * category_name_<getName() value> in the app package. An unknown type, a resource lookup
     * returning 0 or any other exception is printed, and null is returned.
     */
    public static String getCategoryName(Context context, int type) {
        String categoryName = null;
        try {
            LivewpCategoryType e = LivewpCategoryType.valueOf("TYPE_" + type);
            String str = e.getName();
            Resources resources = context.getResources();
            String pkg = context.getPackageName();
            int id = resources.getIdentifier("category_name_" + str, "string", pkg);
            categoryName = context.getString(id);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return categoryName;
    }
    
    @Override
	protected void parseResponse(JSONObject json) throws JSONException {
		json.put("type", PrimaryTab.Livewp.getId());
	}
}
