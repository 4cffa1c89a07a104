/*
 * Requests a page of the hot icon-pack list, where the params value itself is the page number, and
 * parses the items as BaseData.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.BaseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IconPackHotRequest extends ApiRequest {

	public IconPackHotRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_iconpack_hot";
	}

	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		// Only the page is sent; no category id is added, unlike the listing requests that take a
		// params class.
		json.put("page", params);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseList(json);
	}

	protected ArrayList parseList(JSONObject json) {
		return JsonParser.parseDataList(json, BaseData.class);
	}

}
