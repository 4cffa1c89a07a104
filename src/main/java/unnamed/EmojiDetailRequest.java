/*
 * Fetches the detail of one emoji under get_emoji_detail, sending params as id, and maps the
 * reply's data object into an EmojiDetail.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.kittyplay.model.emoji.EmojiDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiDetailRequest extends ApiRequest {

	public EmojiDetailRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_emoji_detail";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		jsonObject.put("id", params);
	}
	
	/**
	 * Returns null when data is absent. Missing fields fall back to 0 from optInt and to an empty
	 * string from optString. The description comes from the key detail, the upload time from
	 * uploadtime and the download count from download.
	 */
	protected EmojiDetail parseDetail(JSONObject json) {
		EmojiDetail detail = null;
		JSONObject jo = json.optJSONObject("data");
		if (jo != null) {
			detail = new EmojiDetail();
			detail.id = jo.optInt("id");
			detail.name = jo.optString("name");
			detail.description = jo.optString("detail");
			detail.uploader = jo.optString("uploader");
			detail.uploadTime = jo.optInt("uploadtime");
			detail.downloadCount = jo.optInt("download");
			detail.size = jo.optInt("size");
			detail.downloadUrl = jo.optString("downloadurl");
			detail.source = jo.optString("source");
			String tag = jo.optString("tag");
			// tags stays unset when tag is empty; otherwise "a,b,c" becomes three tags.
			if (!TextUtils.isEmpty(tag)) {
				detail.tags = tag.split(",");
			}
		}
		return detail;
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseDetail(json);
	}

}
