/*
 * Requests one live wallpaper's detail by id, placing params under "id" and parsing the reply with
 * the shared GpDetail parser.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.GpDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class LivewpDetailRequest extends ApiRequest {

	public LivewpDetailRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_livewp_detail";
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
	 * parseData only delegates here, so overriding this changes how the reply is parsed.
	 */
	protected GpDetail parseDetail(JSONObject json) {
		return JsonParser.parseGpDetail(json);
	}

}
