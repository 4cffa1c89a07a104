/*
 * Requests a page of new fonts under get_font_new, sending cate_id and page from FontNewParams,
 * and builds Font items from the reply's data array.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.font.Font;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FontNewRequest extends ApiRequest {

	public FontNewRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_font_new";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		jsonObject.put("cate_id", ((FontNewParams) params).cateId);
		jsonObject.put("page", ((FontNewParams) params).page);
	}
	
	/**
	 * Unlike the requests that use JsonParser, this always returns a list, which is empty when
	 * data is missing. Entries that are not objects are skipped.
	 */
	protected ArrayList parseList(JSONObject json) {
		ArrayList list = new ArrayList();
		JSONArray ja = json.optJSONArray("data");
		if (ja != null) {
			int size = ja.length();
			JSONObject jo;
			for (int i = 0; i < size; i++) {
				jo = ja.optJSONObject(i);
				if (jo != null) {
					Font item = new Font();
					item.id = jo.optInt("id");
					item.size = jo.optInt("size");
					item.source = jo.optString("source");
					// The source string is also used as the image URL.
					item.imageUrl = item.source;
					list.add(item);
				}
			}
		}
		return list;
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseList(json);
	}

}
