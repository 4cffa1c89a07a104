/*
 * Asks the search service's keywords path for hot keywords and turns each object in the reply
 * array into an AdHotKeysSearch.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.search.AdHotKeysSearch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotKeysRequest extends BaseSearchRequest {

	public HotKeysRequest(Context context, DataListener listener,
			ResultCallback callback) {
		super(context, listener, callback);
	}

	@Override
	protected void setPath() {
		path = "keywords";
	}

	@Override
	protected Object parseData(JSONArray data) {
		return parseKeywords(data);
	}

	protected ArrayList parseKeywords(JSONArray data) {
		ArrayList keywords = null;
		// An empty reply array yields null rather than an empty list, so listeners must handle
		// null.
		if (data.length() > 0) {
			int count = data.length();
			keywords = new ArrayList();
			for (int i = 0; i < count; i++) {
				// Entries that are not JSON objects are skipped, and missing fields fall back to
				// an empty string or 0 through the opt getters.
				JSONObject item = data.optJSONObject(i);
				if (item != null) {
					AdHotKeysSearch hotkey = new AdHotKeysSearch();
					hotkey.keyword = item.optString("keyword");
					hotkey.openMode = item.optInt("open_mode");
					hotkey.type = item.optInt("type");
					hotkey.sourceId = item.optString("source_id");
					hotkey.url = item.optString("url");
					keywords.add(hotkey);
				}
			}
		}
		return keywords;
	}

}
