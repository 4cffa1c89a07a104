/*
 * Requests the get_subject API for a page of subjects. It holds the static parseSubjectList that
 * HotSubjectRequest and SubjectCountryRequest also use.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.model.subject.Subject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectRequest extends ApiRequest {

	public SubjectRequest(Context context, DataListener listener,
			ResultCallback callback) {
		super(context, listener, callback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_subject";
	}

	@Override
	protected void parseResponse(JSONObject resultJson) throws JSONException {
		// params is sent as the page value.
		resultJson.put("page", params);
	}

	protected ArrayList parseSubjects(JSONObject root) {
		return SubjectRequest.parseSubjectList(root);
	}

	@Override
	protected Object parseData(JSONObject resultJson) {
		return parseSubjects(resultJson);
	}

	/**
	 * Always returns a list: an empty one when root has no data array, and skipped entries for
	 * items that are not objects.
	 */
	public static ArrayList parseSubjectList(JSONObject root) {
		JSONArray data = root.optJSONArray("data");
		ArrayList subjects = new ArrayList();
		if (data != null) {
			int length = data.length();
			for (int i = 0; i < length; i++) {
				JSONObject child = data.optJSONObject(i);
				if (child != null) {
					Subject subject = new Subject();
					subject.id = child.optInt("id");
					subject.name = child.optString("name");
					subject.source = child.optString("source");
					subject.detail = child.optString("detail");
					// server sends seconds, stored as milliseconds
					subject.updateTime = (long) child.optInt("updatetime") * 1000;
					subjects.add(subject);
				}
			}
		}
		return subjects;
	}

}
