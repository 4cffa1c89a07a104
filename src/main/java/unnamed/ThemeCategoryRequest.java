/*
 * Loads theme categories through CategoryRequest, sends the theme tab's id as the type, and saves
 * the category version under its own preference key. It also maps a numeric category type to a
 * localized name through a string resource.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.theme.ThemeCategoryType;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeCategoryRequest extends CategoryRequest {

	public ThemeCategoryRequest(Context context, DataListener listener,
			ResultCallback callback) {
		super(context, listener, callback);
	}

	@Override
	protected void parseResponse(JSONObject resultJson) throws JSONException {
		// type is fixed to the id of PrimaryTab.Theme, whatever params holds.
		resultJson.put("type", PrimaryTab.Theme.getId());
	}

	@Override
	protected void saveVersion(Context context, int version) {
		// The version is stored under theme_cate_version.
		PreferenceUtils
				.putPreference(context, "theme_cate_version", Integer.valueOf(version));
	}

	@Override
	public String getCategoryTitle(Context context, int typeId) {
		return resolveCategoryName(context, typeId);
	}

	/**
	 * For typeId 3 the constant TYPE_3 is looked up, and its name becomes the suffix of the string
	 * resource category_name_<name>. An unknown typeId makes valueOf throw, and a missing resource
	 * gives id 0, which makes getString throw; both are caught and null is returned.
	 */
	public static String resolveCategoryName(Context context, int typeId) {
		String cateName = null;
		try {
			String key = ThemeCategoryType.valueOf("TYPE_" + typeId).getName();
			Resources res = context.getResources();
			String packageName = context.getPackageName();
			int resId = res.getIdentifier("category_name_" + key, "string",
					packageName);
			cateName = context.getString(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cateName;
	}

}
