/*
 * Fetches the detail of one font under get_font_detail, sending params as id, and maps the reply's
 * data object into a FontDetail.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.kittyplay.model.font.FontDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class FontDetailRequest extends ApiRequest {

	public FontDetailRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_font_detail";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		jsonObject.put("id", params);
	}

	/**
	 * Returns null when data is absent. mapid is read as a long, md5str is stored in md5, and the
	 * three flip fields are copied unchanged.
	 */
	protected FontDetail parseDetail(JSONObject json) {
		FontDetail detail = null;
		JSONObject jo = json.optJSONObject("data");
		if (jo != null) {
			detail = new FontDetail();
			detail.id = jo.optInt("id");
			detail.name = jo.optString("name");
			detail.type = jo.optInt("type");
			detail.uploader = jo.optString("uploader");
			detail.uploadTime = jo.optInt("uploadtime");
			detail.downloadCount = jo.optInt("download");
			detail.size = jo.optInt("size");
			detail.downloadUrl = jo.optString("downloadurl");
			detail.mapId = jo.optLong("mapid");
			detail.md5 = jo.optString("md5str");
			detail.flipMaxSdk = jo.optInt("flipmaxsdk");
			detail.flipDownloadType = jo.optInt("flipdownloadtype");
			detail.flipPackageName = jo.optString("flippackagename");
			String source = jo.optString("source");
			// Sources are split on a literal pipe, which is escaped because split takes a regex,
			// so "a|b" gives two entries. An empty source leaves sources unset.
			if (!TextUtils.isEmpty(source)) {
				detail.sources = source.split("\\|");
			}
		}
		return detail;
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseDetail(json);
	}

}
