/*
 * Requests a page of items for a tag under the "get_livewp_tag" API name, sending tag and page
 * from LivewpTagListParams. It parses the list as BaseData, whereas LivewpTagRequest uses the same
 * API name but parses Livewp objects.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.BaseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LivewpTagListRequest extends ApiRequest {

	public LivewpTagListRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_livewp_tag";
	}

	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		// params must be a LivewpTagListParams, or the cast throws.
		json.put("tag", ((LivewpTagListParams) params).tag);
		json.put("page", ((LivewpTagListParams) params).page);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseList(json);
	}

	protected ArrayList parseList(JSONObject json) {
		return JsonParser.parseDataList(json, BaseData.class);
	}

}
