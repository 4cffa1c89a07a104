/*
 * Requests a page of ringtones in a category, sending cate_id and page from RingtoneNewParams, and
 * maps the reply into Ringtone objects. Its static parser is also used by RingtoneTagRequest.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.ringtone.Ringtone;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RingtoneNewRequest extends ApiRequest {

	public RingtoneNewRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_ringtone_new";
	}

	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		// params must be a RingtoneNewParams, or the cast throws ClassCastException.
		json.put("cate_id", ((RingtoneNewParams) params).cateId);
		json.put("page", ((RingtoneNewParams) params).page);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseRingtones(json);
	}

	protected ArrayList parseRingtones(JSONObject json) {
		return parseRingtoneList(json);
	}

	/**
	 * Returns null, not an empty list, when "data" is absent or has no entries. Non-object entries
	 * are skipped, so the list can be shorter than the array.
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
					// Only an is_message value of 1 counts as true; any other value or a missing
					// key gives false.
					livewp.isMessage = jw.optInt("is_message") == 1;
					result.add(livewp);
				}
			}
		}
		return result;
	}

}
