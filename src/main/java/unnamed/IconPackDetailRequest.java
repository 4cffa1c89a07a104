/*
 * Requests one icon pack's detail by id, placing the params value under "id" and handing the reply
 * to the shared GpDetail parser.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.GpDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class IconPackDetailRequest extends ApiRequest {

	public IconPackDetailRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_iconpack_detail";
	}

	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		json.put("id", params);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseDetail(json);
	}

	/**
	 * parseData only delegates here, so a subclass can change parsing by overriding this one
	 * method.
	 */
	protected GpDetail parseDetail(JSONObject json) {
		return JsonParser.parseGpDetail(json);
	}

}
