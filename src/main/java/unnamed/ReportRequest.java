/*
 * Sends a report under the API name report with type, id, imei, model, email and reason taken from
 * ReportParams.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest extends ApiRequest {

	public ReportRequest(Context context, DataListener tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "report";
	}

	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		// All six keys are written, but JSONObject.put with a null value removes the key, so null
		// strings are left out of the object.
		jsonObject.put("type", ((ReportParams) params).type);
		jsonObject.put("id", ((ReportParams) params).id);
		jsonObject.put("imei", ((ReportParams) params).imei);
		jsonObject.put("model", ((ReportParams) params).model);
		jsonObject.put("email", ((ReportParams) params).email);
		jsonObject.put("reason", ((ReportParams) params).reason);
	}
	
	protected Boolean parseResult(JSONObject json) {// we don't care what the result data is
		return true;
	}

	@Override
	protected Object parseData(JSONObject jsonObject) {
		return parseResult(jsonObject);
	}

}
