/*
 * Category request for ringtones. It sends the ringtone tab id as the type, stores the category
 * version under a ringtone-specific preference key, and resolves numeric category types to
 * localized titles.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.ringtone.RingtoneCategoryType;

import org.json.JSONException;
import org.json.JSONObject;

public class RingtoneCategoryRequest extends CategoryRequest {

    public RingtoneCategoryRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

    @Override
	protected void saveVersion(Context context, int version) {
		PreferenceUtils.putPreference(context, "ringtone_cate_version", version);
	}
	
	@Override
	protected String getCategoryTitle(Context context, int type) {
		return getCategoryName(context, type);
	}
	
    /**
     * Resolves the enum constant TYPE_<type>, so type 2 reads TYPE_2, then the string resource
     * category_name_<getName() value> in the app package. An unknown type, a resource lookup
     * returning 0 or any other exception is printed, and null is returned.
     */
    public static String getCategoryName(Context context, int type) {
        String categoryName = null;
        try {
            RingtoneCategoryType e = RingtoneCategoryType.valueOf("TYPE_" + type);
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
		json.put("type", PrimaryTab.Ringtone.getId());
	}
}
