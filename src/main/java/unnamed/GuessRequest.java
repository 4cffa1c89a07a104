/*
 * Requests a page under get_guess, sending id, type and page from GuessParams, and parses the
 * reply's data array into BaseData items through JsonParser.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.BaseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessRequest extends ApiRequest {

	public GuessRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_guess";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		jsonObject.put("id", ((GuessParams) params).id);
		jsonObject.put("type", ((GuessParams) params).type);
		jsonObject.put("page", ((GuessParams) params).page);
	}
	
	/**
	 * Gives null when data is missing or empty. Each item carries only id, source and name.
	 */
	protected ArrayList parseList(JSONObject json) {
		return JsonParser.parseDataList(json, BaseData.class);
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseList(json);
	}

}
