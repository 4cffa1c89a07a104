/*
 * Asks the search service's engines path for the list of search engines and turns each object in
 * the reply array into an AdSearchEngine.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.search.AdSearchEngine;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchEngineRequest extends BaseSearchRequest {

	public SearchEngineRequest(Context context, DataListener listener,
			ResultCallback callback) {
		super(context, listener, callback);
	}

	@Override
	protected void setPath() {
		path = "engines";
	}

	@Override
	protected Object parseData(JSONArray data) {
		return parseEngines(data);
	}

	protected ArrayList parseEngines(JSONArray data) {
		ArrayList engines = null;
		// An empty reply array yields null, not an empty list.
		if (data.length() > 0) {
			int count = data.length();
			engines = new ArrayList();
			for (int i = 0; i < count; i++) {
				// Non-object entries are skipped; a missing is_default reads as false, and missing
				// strings read as empty.
				JSONObject child = data.optJSONObject(i);
				if (child != null) {
					AdSearchEngine engine = new AdSearchEngine();
					engine.name = child.optString("name");
					engine.url = child.optString("url");
					engine.keywordUrl = child.optString("keyword_url");
					engine.icon = child.optString("icon");
					engine.isDefault = child.optBoolean("is_default");
					engines.add(engine);
				}
			}
		}
		return engines;
	}

}
