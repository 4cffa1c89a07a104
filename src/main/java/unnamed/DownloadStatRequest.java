/*
 * Sends an id and a type from DownloadStatParams under the API name download_stat, with no
 * listener or callback, and does not read the reply.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStatRequest extends ApiRequest {

	public DownloadStatRequest(Context context) {
		super(context, null, null);
	}

	@Override
	protected void setApiName() {
		apiName = "download_stat";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		jsonObject.put("id", ((DownloadStatParams) params).id);
		jsonObject.put("type", ((DownloadStatParams) params).type);
	}
	
	/**
	 * Always returns null, whatever the reply contains.
	 */
	protected Void parseResult(JSONObject json) {
		return null;
	}

	@Override
	protected Object parseData(JSONObject jsonObject) {
		return parseResult(jsonObject);
	}

}
