package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.kittyplay.model.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The categories of one content type (the subclass puts its type in parseResponse). The answer
 * holds the list's version, which the subclass saves, and the categories (id, image source); a
 * category takes its title from the subclass and keeps its place in the answer as its order.
 * Categories the app has no title for are left out, as the cached list leaves them out.
 */
public abstract class CategoryRequest extends ApiRequest {

	public CategoryRequest(Context context, DataListener listener, ResultCallback callback) {
		super(context, listener, callback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_category";
	}

	protected abstract String getCategoryTitle(Context context, int categoryId);

	protected abstract void saveVersion(Context context, int version);

	@Override
	protected Object parseData(JSONObject answer) {
		ArrayList categories = new ArrayList();
		JSONArray data = answer.optJSONArray("data");
		int count = data == null ? 0 : data.length();
		for (int i = 0; i < count; i++) {
			JSONObject jo = data.optJSONObject(i);
			if (jo != null) {
				Category category = new Category();
				category.id = jo.optInt("id");
				category.title = getCategoryTitle(context, category.id);
				category.imageUrl = jo.optString("source");
				category.order = i + 1;
				if (!TextUtils.isEmpty(category.title)) {
					categories.add(category);
				}
			}
		}
		saveVersion(context, answer.optInt("version"));
		return categories;
	}
}
