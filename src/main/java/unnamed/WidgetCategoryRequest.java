/*
 * Specialises CategoryRequest for widgets. Requests send the Widget tab id as type, and titles
 * come from category_name_ string resources chosen through WidgetCategoryType. Versions are saved
 * under widget_cate_version.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.widget.WidgetCategoryType;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetCategoryRequest extends CategoryRequest {

    public WidgetCategoryRequest(Context context, DataListener tag, ResultCallback callback) {
        super(context, tag, callback);
    }

    public static String categoryNameFor(Context context, int categoryId) {
        String name = null;
        try {
            // Category 5, for example, looks up constant TYPE_5, and that constant's name selects
            // the string resource.
            String filename = WidgetCategoryType.valueOf("TYPE_" + categoryId)
                    .getName();
            Resources res = context.getResources();
            int id = res.getIdentifier("category_name_" + filename, "string",
                    context.getPackageName());
            name = context.getString(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Widened to public here, unlike the wallpaper variant's protected override.
     */
    @Override
    public String getCategoryTitle(Context context, int categoryId) {
        return categoryNameFor(context, categoryId);
    }

    @Override
    protected void parseResponse(JSONObject data) throws JSONException {
        data.put("type", PrimaryTab.Widget.getId());
    }

    @Override
    protected void saveVersion(Context context, int version) {
        PreferenceUtils.putPreference(context, "widget_cate_version", version);
    }

}
