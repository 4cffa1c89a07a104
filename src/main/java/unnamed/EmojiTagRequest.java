/*
 * Requests a page of emoji for a tag under get_emoji_tag, sending tag and page from TagParams. It
 * parses the data array into BaseData items through JsonParser.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.BaseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiTagRequest extends ApiRequest {

	public EmojiTagRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_emoji_tag";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		jsonObject.put("tag", ((TagParams) params).tag);
		jsonObject.put("page", ((TagParams) params).page);
	}
	
	/**
	 * A missing or empty data array gives null rather than an empty list.
	 */
	protected ArrayList parseList(JSONObject json) {
		return JsonParser.parseDataList(json, BaseData.class);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseList(json);
	}

}
