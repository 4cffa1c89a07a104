/*
 * Requests a page of ringtones for the device's location. It builds its own request map and adds
 * the location to the parameters. Replies are mapped to Ringtone objects field by field, as in
 * RingtoneNewRequest.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.ringtone.Ringtone;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RingtoneCountryRequest extends ApiRequest {

	public RingtoneCountryRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_ringtone_country";
	}

	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		json.put("page", params);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseRingtones(json);
	}

	protected ArrayList parseRingtones(JSONObject json) {
		return parseRingtoneList(json);
	}

	/**
	 * Returns null, not an empty list, when "data" is missing or empty. Non-object entries are
	 * skipped, and is_message counts as true only when it equals 1.
	 */
	public static ArrayList parseRingtoneList(JSONObject json) {
		JSONArray jarray = json.optJSONArray("data");
		ArrayList result = null;
		if (jarray != null && jarray.length() > 0) {
			result = new ArrayList();
			int len = jarray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jw = jarray.optJSONObject(i);
				if (jw != null) {
					Ringtone livewp = new Ringtone();
					livewp.id = jw.optInt("id");
					livewp.name = jw.optString("name");
					livewp.size = jw.optInt("size");
					livewp.source = jw.optString("source");
					livewp.isMessage = jw.optInt("is_message") == 1;
					result.add(livewp);
				}
			}
		}
		return result;
	}
	
	@Override
	protected Map buildParams() {
		Map send = new HashMap();
			JSONObject param = new JSONObject();
			try {
				param.put("app_version", appVersion);
				param.put("app_id", 1);
				param.put("location", WallpaperCountryRequest.buildLocation(context));
				parseResponse(param);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			send.put("request", requestId);
			send.put("action", apiName);
			send.put("param", param.toString());
			
			// sign gets the same param object serialized above; if the digest algorithm is
			// unavailable, the map is returned without "sig".
			if (signEnabled) {
            	try {
    				send.put("sig", sign(requestId, param));
    			} catch (NoSuchAlgorithmException e) {
    				e.printStackTrace();
    			}
            }
		return send;
	}

}
