package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest extends ApiRequest {

	public ReportRequest(Context context, ApiParams tag,
			ResultCallback resultCallback) {
		super(context, tag, resultCallback);
	}

	@Override
	protected void setApiName() {
		apiName = "report";
	}

	/**
	 * tag must be a ReportParams. All six fields are sent, null strings included.
	 */
	@Override
	protected void parseResponse(JSONObject jsonObject) throws JSONException {
		jsonObject.put("type", ((ReportParams) tag).type);
		jsonObject.put("id", ((ReportParams) tag).id);
		jsonObject.put("imei", ((ReportParams) tag).imei);
		jsonObject.put("model", ((ReportParams) tag).model);
		jsonObject.put("email", ((ReportParams) tag).email);
		jsonObject.put("reason", ((ReportParams) tag).reason);
	}
	
	/**
	 * Any response that reaches parsing counts as success.
	 */
	protected Boolean parseResult(JSONObject json) {// we don't care what the result data is
		return true;
	}

	@Override
	protected Object parseData(JSONObject jsonObject) {
		return parseResult(jsonObject);
	}

}
