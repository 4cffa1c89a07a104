/*
 * Requests the get_subject_country API and parses the reply into a Subject list with
 * SubjectRequest's shared parser. Its buildParams override puts together the request map itself,
 * adding a location built by WallpaperCountryRequest.
 */
package unnamed;

import android.content.Context;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectCountryRequest extends ApiRequest {

	public SubjectCountryRequest(Context context, DataListener listener,
			ResultCallback callback) {
		super(context, listener, callback);
	}

	@Override
	protected void setApiName() {
		apiName = "get_subject_country";
	}

	@Override
	protected void parseResponse(JSONObject resultJson) throws JSONException {
		// Adds params under page; buildParams calls this after the common fields are set.
		resultJson.put("page", params);
	}

	protected ArrayList parseSubjects(JSONObject root) {
		return SubjectRequest.parseSubjectList(root);
	}

	@Override
	protected Object parseData(JSONObject resultJson) {
		return parseSubjects(resultJson);
	}
	
    @Override
    protected Map buildParams() {
        Map map = new HashMap();
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("app_version", appVersion);
            resultJson.put("app_id", 1);
            resultJson.put("location",
                    WallpaperCountryRequest.buildLocation(context));
            parseResponse(resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("request", requestId);
        map.put("action", apiName);
        map.put("param", resultJson.toString());
        if (signEnabled) {
            try {
                map.put("sig", sign(requestId, resultJson));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

}
