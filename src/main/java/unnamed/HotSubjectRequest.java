/*
 * Requests the get_subject_hot API and turns the reply into a list of Subject objects using
 * SubjectRequest's shared parser.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSubjectRequest extends ApiRequest {

    public HotSubjectRequest(Context context, DataListener listener,
            ResultCallback callback) {
        super(context, listener, callback);
    }

    @Override
    protected void setApiName() {
        apiName = "get_subject_hot";
    }

	@Override
	protected void parseResponse(JSONObject resultJson) throws JSONException {
		// Adds params under the page key of the JSON object passed in, which
		// SubjectCountryRequest.buildParams uses to fill the param body it sends.
		resultJson.put("page", params);
	}

	protected ArrayList parseSubjects(JSONObject root) {
		return SubjectRequest.parseSubjectList(root);
	}

	@Override
	protected Object parseData(JSONObject resultJson) {
		return parseSubjects(resultJson);
	}

}
