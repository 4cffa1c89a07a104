/*
 * Requests one icon's details by id and maps the reply's "data" object onto an IconDetail.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.icon.IconDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class IconDetailRequest extends ApiRequest {

	public IconDetailRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_icon_detail";
	}

	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		// The params value is placed under "id" as it is.
		json.put("id", params);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseIconDetail(json);
	}

	/**
	 * Returns null when "data" is missing; absent fields fall back to 0 or an empty string.
	 */
	protected IconDetail parseIconDetail(JSONObject json) {
		IconDetail detail = null;
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			detail = new IconDetail();
			detail.id = data.optInt("id");
			detail.name = data.optString("name");
			detail.source = data.optString("source");
			detail.size = data.optInt("size");
			detail.uploader = data.optString("uploader");
			detail.downloadCount = data.optInt("download");
			// The reply gives seconds, which are scaled to milliseconds. The 1000L factor makes
			// this long arithmetic, so 1500000000 becomes 1500000000000 without int overflow.
			detail.uploadTime = data.optInt("uploadtime") * 1000L;
		}
		return detail;
	}

}
