/*
 * Sends a type and an ids string taken from ConvertParams under the API name convert_mapid, and
 * returns three strings read from the reply.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertMapIdRequest extends ApiRequest {

	public ConvertMapIdRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "convert_mapid";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		jsonObject.put("type", ((ConvertParams) params).type);
		jsonObject.put("ids", ((ConvertParams) params).ids);
	}
	
	/**
	 * The order is fixed as ids, sources, sizes. optString gives an empty string for any absent
	 * key, so the array always has three elements.
	 */
	protected String[] parseIds(JSONObject json) {
		return new String[] {
			json.optString("ids"),
			json.optString("sources"),
			json.optString("sizes")
		};
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseIds(json);
	}

}
