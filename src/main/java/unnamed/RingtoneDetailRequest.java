/*
 * Requests one ringtone's details by id and maps the reply's "data" object onto a RingtoneDetail,
 * including its tag list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.kittyplay.model.ringtone.RingtoneDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class RingtoneDetailRequest extends ApiRequest {

	public RingtoneDetailRequest(Context context, DataListener params,
			ResultCallback callback) {
		super(context, params, callback);
	}

	@Override
	protected void setApiName() {
		this.apiName = "get_ringtone_detail";
	}

	@Override
	protected void parseResponse(JSONObject json) throws JSONException {
		json.put("id", params);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseDetail(json);
	}

	/**
	 * Returns null when "data" is missing; absent fields become 0 or an empty string.
	 */
	protected RingtoneDetail parseDetail(JSONObject json) {
		RingtoneDetail detail = null;
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			detail = new RingtoneDetail();
			detail.id = data.optInt("id");
			detail.downloadCount = data.optInt("download");
			detail.fileSize = data.optInt("size");
			detail.name = data.optString("name");
			detail.source = data.optString("source");
			detail.uploader = data.optString("uploader");
			// Seconds from the reply become milliseconds; the 1000L factor keeps the product in
			// long range.
			detail.uploadTime = data.optInt("uploadtime") * 1000L;
			// Only the value 1 marks a message tone; 0, a missing key or any other number gives
			// false.
			detail.isMessage = data.optInt("is_message") == 1;
			String tag = data.optString("tag");
			// tags stays unset when "tag" is missing or empty; otherwise "x,y" becomes {"x", "y"}.
			if (!TextUtils.isEmpty(tag)) {
				detail.tags = tag.split(",");
			}
		}
		return detail;
	}

}
