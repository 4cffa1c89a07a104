/*
 * Category request for icons. It sends the icon tab id as the type, keeps the category version
 * under its own preference key, and maps numeric category types to localized titles.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.icon.IconCategoryType;

import org.json.JSONException;
import org.json.JSONObject;

public class IconCategoryRequest extends CategoryRequest {

	public IconCategoryRequest(Context appContext,
			DataListener params, ResultCallback callback) {
		super(appContext, params, callback);
	}
	
	@Override
	protected void saveVersion(Context context, int version) {
		PreferenceUtils.putPreference(context, "icon_cate_version", version);
	}
	
	@Override
	protected String getCategoryTitle(Context context, int type) {
		return getCategoryName(context, type);
	}
	
    /**
     * Looks up the enum constant TYPE_<type>, so type 3 reads TYPE_3, then the string resource
     * category_name_<getName() value> in the app package. An unknown type, a missing resource (id
     * 0) or any other exception is printed, and null is returned.
     */
    public static String getCategoryName(Context context, int type) {
        String categoryName = null;
        try {
            IconCategoryType e = IconCategoryType.valueOf("TYPE_" + type);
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
		json.put("type", PrimaryTab.Icon.getId());
	}

}
