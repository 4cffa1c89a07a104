/*
 * Requests a page of new emoji for a category under get_emoji_new, sending cate_id and page from
 * EmojiNewParams. It parses the reply into a list of BaseData through JsonParser.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.BaseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiNewRequest extends ApiRequest {

	public EmojiNewRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_emoji_new";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		jsonObject.put("cate_id", ((EmojiNewParams) params).cateId);
		jsonObject.put("page", ((EmojiNewParams) params).page);
	}
	
	/**
	 * Returns null when the reply has no data entries.
	 */
	protected ArrayList parseList(JSONObject json) {
		return JsonParser.parseDataList(json, BaseData.class);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseList(json);
	}

}
