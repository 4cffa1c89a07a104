/*
 * Requests items similar to a given one, sending type and id from IconSimilarParams and parsing
 * the reply's list as BaseData.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.BaseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IconSimilarRequest extends ApiRequest {

	public IconSimilarRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_icon_similar";
	}

	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		// params must be an IconSimilarParams, or the cast throws ClassCastException.
		json.put("type", ((IconSimilarParams) params).type);
		json.put("id", ((IconSimilarParams) params).id);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseList(json);
	}

	protected ArrayList parseList(JSONObject json) {
		return JsonParser.parseDataList(json, BaseData.class);
	}

}
