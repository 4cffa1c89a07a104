/*
 * Requests the recommendation list under get_recommend without sending any fields. It builds
 * Recommend items from the reply, and each item may hold its own nested list of BaseData.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.model.Recommend;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendRequest extends ApiRequest {

	public RecommendRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_recommend";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) {
		// this request requires no entity
	}

	/**
	 * Returns null when the top-level data array is missing or empty. Entries that are not objects
	 * are skipped.
	 */
	protected ArrayList parseRecommends(JSONObject jsonObject) {
		ArrayList list = null;
		JSONArray ja = jsonObject.optJSONArray("data");
		if (ja != null && ja.length() > 0) {
			list = new ArrayList();
			JSONObject jo;
			int size = ja.length();
			for (int i = 0; i < size; i++) {
				jo = ja.optJSONObject(i);
				if (jo != null) {
					Recommend item = new Recommend();
					item.type = jo.optInt("type");
					item.id = jo.optInt("id");
					item.packageName = jo.optString("packagename");
					item.source = jo.optString("source");
					item.title = jo.optString("title");
					item.content = jo.optString("content");
					item.icon = jo.optString("icon");
					item.isMajor = jo.optInt("is_major");
					// Each entry can carry its own data array; only id and source are copied from
					// the objects in it.
					JSONArray subJa = jo.optJSONArray("data");
					if (subJa != null && subJa.length() > 0) {
						int subSize = subJa.length();
						JSONObject subJo;
						for (int j = 0; j < subSize; j++) {
							subJo = subJa.optJSONObject(j);
							if (subJo != null) {
								BaseData baseData = new BaseData();
								baseData.id = subJo.optInt("id");
								baseData.source = subJo.optString("source");
								// dataList is created at the first usable nested object, so it
								// stays null when an entry has no nested objects, for example an
								// empty array or one holding only numbers.
								if (item.dataList == null) {
									item.dataList = new ArrayList();
								}
								item.dataList.add(baseData);
							}
						}
					}
					list.add(item);
				}
			}
		}
		return list;
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseRecommends(json);
	}

}
