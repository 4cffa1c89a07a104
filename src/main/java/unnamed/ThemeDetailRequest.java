/*
 * Requests the get_theme_detail API for one theme id and hands the reply to
 * JsonParser.parseGpDetail to build a GpDetail.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.GpDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeDetailRequest extends ApiRequest {

	public ThemeDetailRequest(Context context, DataListener listener,
			ResultCallback callback) {
		super(context, listener, callback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_theme_detail";
	}

	@Override
	protected void parseResponse(JSONObject resultJson) throws JSONException {
		// params is sent as the theme id.
		resultJson.put("id", params);
	}

	protected GpDetail parseThemeDetail(JSONObject root) {
		return JsonParser.parseGpDetail(root);
	}

	@Override
	protected Object parseData(JSONObject resultJson) {
		return parseThemeDetail(resultJson);
	}

}
