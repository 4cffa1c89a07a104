/*
 * Requests the banner list under the API name get_banner, sending params as an integer type, and
 * turns the reply's data array into BannerItem objects.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.BannerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerRequest extends ApiRequest {

	public BannerRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_banner";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		// params must be an Integer: any other type throws ClassCastException, and null throws
		// NullPointerException.
		jsonObject.put("type", ((Integer) params).intValue());
	}

	/**
	 * Returns null, not an empty list, when data is missing or empty. Entries that are not JSON
	 * objects are skipped, so three entries of which one is a number yield two items.
	 */
	protected ArrayList parseBanners(JSONObject jsonObject) {
		ArrayList list = null;
		JSONArray ja = jsonObject.optJSONArray("data");
		if (ja != null && ja.length() > 0) {
			list = new ArrayList();
			JSONObject jo;
			int size = ja.length();
			for (int i = 0; i < size; i++) {
				jo = ja.optJSONObject(i);
				if (jo != null) {
					BannerItem bannerItem = new BannerItem();
					bannerItem.type = jo.optInt("type");
					bannerItem.id = jo.optInt("id");
					bannerItem.name = jo.optString("name");
					bannerItem.source = jo.optString("source");
					bannerItem.gpUrl = jo.optString("gp_url");
					list.add(bannerItem);
				}
			}
		}
		return list;
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseBanners(json);
	}

}
