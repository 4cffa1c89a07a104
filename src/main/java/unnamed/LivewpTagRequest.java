/*
 * Requests a page of live wallpapers for a tag, sending tag and page from LivewpTagParams and
 * parsing the reply's list into Livewp objects.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.livewp.Livewp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LivewpTagRequest extends ApiRequest {

	public LivewpTagRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_livewp_tag";
	}

	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		// params must be a LivewpTagParams, or the cast throws ClassCastException.
		json.put("tag", ((LivewpTagParams) params).tag);
		json.put("page", ((LivewpTagParams) params).page);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseList(json);
	}

	protected ArrayList parseList(JSONObject json) {
		return JsonParser.parseDataList(json, Livewp.class);
	}

}
