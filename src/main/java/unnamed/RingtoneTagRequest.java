/*
 * Requests a page of ringtones carrying a tag, sending tag and page from RingtoneTagParams.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RingtoneTagRequest extends ApiRequest {

	public RingtoneTagRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_ringtone_tag";
	}

	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		json.put("tag", ((RingtoneTagParams) params).tag);
		json.put("page", ((RingtoneTagParams) params).page);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseList(json);
	}

	protected ArrayList parseList(JSONObject json) {
		// Reuses RingtoneNewRequest's static parser, so a reply with no entries yields null.
		return RingtoneNewRequest.parseRingtoneList(json);
	}

}
