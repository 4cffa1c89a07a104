/*
 * Volley parser for the update check. It posts the installed version code as JSON form data and
 * turns the reply into whether a newer version exists. Parse failures are wrapped with the given
 * key as a prefix.
 */
package com.evrotia.kittyplay.data;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.version.VerisonManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 检测KittyPlay版本更新：提交本地版本号，结果为是否有新版本
 */
public class CheckForUpdateNetworkResponseParser implements KtpDataRequest.INetworkResponseParser {

	private final String mKey;

	public CheckForUpdateNetworkResponseParser(String key) {
		mKey = key;
	}

	@Override
	public Response<Boolean> parseNetworkResponse(NetworkResponse response) {
		try {
			boolean hasNew = new KtpDataParser().parseCheckForUpdate(response.data, true);
			return Response.success(hasNew, HttpHeaderParser.parseCacheHeaders(response));
		} catch (KtpParseError e) {
			// The key prefixes the message so that the error shows which request failed.
			return Response.error(new KtpParseError(mKey + ": " + e.getMessage()));
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public Map<String, String> getPostParams() {
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("handle", "0");
		// For version code 25, the data field is {"vcode":25}.
		postParams.put("data", "{\"vcode\":"
				+ VerisonManager.getAppVersionCode(MainApp.getInstance()) + "}");
		postParams.put("shandle", "1");
		return postParams;
	}
}
