/*
 * Requests a page of icons in one category. The parameters come from IconNewParams, and the
 * reply's list is parsed into BaseData items; the hot-list subclass inherits all of this.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.BaseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IconNewRequest extends ApiRequest {

	public IconNewRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_icon_new";
	}

	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		// params must be an IconNewParams, or the cast throws ClassCastException.
		json.put("cate_id", ((IconNewParams) params).cateId);
		json.put("page", ((IconNewParams) params).page);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseList(json);
	}

	protected ArrayList parseList(JSONObject json) {
		return JsonParser.parseDataList(json, BaseData.class);
	}

}
