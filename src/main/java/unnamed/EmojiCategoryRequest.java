/*
 * Specializes CategoryRequest for emoji: it sends the emoji tab id as type, stores the version
 * under emoji_cate_version, and maps a category id to a localized title.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.emoji.EmojiCategoryType;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiCategoryRequest extends CategoryRequest {

	public EmojiCategoryRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}
	
	/**
	 * Builds the enum name from TYPE_ and the id, takes that constant's name, and looks up the
	 * string resource category_name_ plus that name; for example, id 3 resolves
	 * EmojiCategoryType.TYPE_3. Any failure, such as an unknown id or a missing resource, prints
	 * the stack trace and returns null.
	 */
	public static String getCategoryName(Context context, int cateId) {
		String cateName = null;
		try {
			String typeName = EmojiCategoryType.valueOf("TYPE_" + cateId).getName();
			Resources r = context.getResources();
			String packageName = context.getPackageName();
			cateName = context.getString(r.getIdentifier("category_name_" + typeName, "string" , packageName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cateName;
	}

	@Override
	protected String getCategoryTitle(Context context, int cateId) {
		return getCategoryName(context, cateId);
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		jsonObject.put("type", PrimaryTab.Emoji.getId());
	}

	@Override
	protected void saveVersion(Context context, int version) {
		PreferenceUtils.putPreference(context, "emoji_cate_version", version);
	}

}
