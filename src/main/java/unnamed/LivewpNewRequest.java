/*
 * Requests a page of live wallpapers in a category, sending cate_id and page from LivewpNewParams
 * and parsing the reply's list into Livewp objects; the hot-list subclass reuses this.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.livewp.Livewp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LivewpNewRequest extends ApiRequest {

	public LivewpNewRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_livewp_new";
	}

	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		// params must be a LivewpNewParams, or the cast throws ClassCastException.
		json.put("cate_id", ((LivewpNewParams) params).cateId);
		json.put("page", ((LivewpNewParams) params).page);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseList(json);
	}

	protected ArrayList parseList(JSONObject json) {
		return JsonParser.parseDataList(json, Livewp.class);
	}

}
