/*
 * Requests subject covers under get_sp_cover, sending params as a comma-joined nicknames string,
 * and builds SubjectDetail items from the reply's data array.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.subject.SubjectDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpCoverRequest extends ApiRequest {

	public SpCoverRequest(Context context, DataListener tags,
			ResultCallback resultCallback) {
		super(context, tags, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_sp_cover";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		// params must be an ArrayList of strings. If params is null or empty, no nicknames key is
		// added.
		if (params != null && ((ArrayList) params).size() > 0) {
			StringBuilder nicknamesBuilder = new StringBuilder();
			for (String nickname : ((ArrayList<String>) params)) {
				nicknamesBuilder.append(nickname).append(',');
			}
			// Drops the trailing comma left by the loop, so a list of a and b is sent as "a,b".
			nicknamesBuilder.deleteCharAt(nicknamesBuilder.length() - 1);
			jsonObject.put("nicknames", nicknamesBuilder.toString());
		}
	}

	/**
	 * Returns null when data is missing or empty. Unlike the other list parsers, this adds an
	 * empty SubjectDetail for an entry that is not an object, so the result keeps one item per
	 * entry, in order.
	 */
	protected ArrayList parseSubjects(JSONObject jsonObject) {
		ArrayList list = null;
		JSONArray ja = jsonObject.optJSONArray("data");
		if (ja != null && ja.length() > 0) {
			list = new ArrayList();
			JSONObject jo;
			int size = ja.length();
			for (int i = 0; i < size; i++) {
				jo = ja.optJSONObject(i);
				if (jo != null) {
					SubjectDetail subject = new SubjectDetail();
					subject.id = jo.optInt("id");
					subject.name = jo.optString("name");
					subject.source = jo.optString("source");
					subject.detail = jo.optString("detail");
					subject.packageName = jo.optString("packagename");
					list.add(subject);
				} else {	//acquired null subject object
					list.add(new SubjectDetail());
				}
			}
		}
		return list;
	}

	@Override
	protected Object parseData(JSONObject json) {
		return parseSubjects(json);
	}

}
