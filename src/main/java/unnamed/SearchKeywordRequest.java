/*
 * Requests search keywords under get_search_keyword, sending params as type, and splits the
 * reply's comma-separated keyword string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchKeywordRequest extends ApiRequest {

	public SearchKeywordRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_search_keyword";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		jsonObject.put("type", params);
	}

	/**
	 * Returns null when keyword is absent or empty; for example, "a, b" gives two keywords, and
	 * the space is kept in the second.
	 */
	protected String[] parseKeywords(JSONObject jsonObject) {
		String[] keywords = null;
		String key = jsonObject.optString("keyword");
		if (!TextUtils.isEmpty(key)) {
			keywords = key.split(",");
		}
		return keywords;
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseKeywords(json);
	}

}
