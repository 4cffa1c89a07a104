package com.calnelio.store.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnelio.core.data.GlobalBuildConstant;
import com.calnelio.core.tools.util.HttpUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Requests to the store's content server, and the time of each module's last successful request.
 * A request is a gzipped JSON body: the header "phead" (product, channel, version, language,
 * country, network, android id) plus the function id ("1" module data, "11" rankings and
 * category apps), the module id, the page and the installed packages; or, for the search, the
 * function id ("4" hot words, "5" search), the kind (0 hot words, 1 suggestions, 2 results), the
 * keyword and the page. The answer is gzipped JSON.
 * The server is the system property kittyplay.server (default http://127.0.0.1:8686).
 */
public class StoreRequestHeader {

	public static final String SERVER_PROPERTY = "kittyplay.server";
	public static final String DEFAULT_SERVER = "http://127.0.0.1:8686";
	public static final String DATA_PATH = "/appcenter/data";

	private static final int TIMEOUT = 15 * 1000;
	private static final String REQUEST_TIME_FILE = "appcenter_request_time";

	public String getHttpData(Context context, String funId, int moduleId, int page) {
		return getHttpData(context, funId, moduleId, page, "");
	}

	/**
	 * The answer's text, or null when the request failed or the server did not answer 200.
	 */
	public String getHttpData(Context context, String funId, int moduleId, int page, String pkgNames) {
		try {
			return post(buildRequest(context, funId, moduleId, page, pkgNames));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A search request (hot words, suggestions or a page of results); the answer's text, or null.
	 */
	public String getSearchData(Context context, String funId, int type, String keyword, int page) {
		try {
			JSONObject request = new JSONObject();
			request.put("phead", buildHead(context));
			request.put("funid", funId);
			request.put("type", type);
			request.put("keyword", keyword == null ? "" : keyword);
			request.put("pageid", page);
			return post(request);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String post(JSONObject request) {
		HttpURLConnection connection = null;
		try {
			byte[] body = HttpUtil.compress(request.toString()).getBytes("ISO-8859-1");
			String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
			connection = (HttpURLConnection) new URL(server + DATA_PATH).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Content-Encoding", "gzip");
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			return HttpUtil.unzipReqData(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private JSONObject buildRequest(Context context, String funId, int moduleId, int page, String pkgNames)
			throws Exception {
		JSONObject request = new JSONObject();
		request.put("phead", buildHead(context));
		request.put("funid", funId);
		request.put("moduleid", moduleId);
		request.put("pageid", page);
		request.put("pkgnames", pkgNames == null ? "" : pkgNames);
		return request;
	}

	private JSONObject buildHead(Context context) throws Exception {
		JSONObject phead = new JSONObject();
		phead.put("product", GlobalBuildConstant.getDataSourceProductId(context));
		phead.put("channel", GlobalBuildConstant.getUidChannel(context));
		phead.put("vcode", GlobalBuildConstant.getAppCenterVersionCode(context));
		phead.put("vname", GlobalBuildConstant.getAppCenterVersionName(context));
		phead.put("lang", HttpUtil.getLanguage(context));
		phead.put("local", HttpUtil.getLocal(context));
		phead.put("net", HttpUtil.buildNetworkState(context));
		phead.put("aid", HttpUtil.getAndroidID(context));
		return phead;
	}

	/**
	 * When data of the module was last fetched, in milliseconds; 0 when never.
	 */
	public static long getLastRequestDataTime(Context context, String moduleKey) {
		return getTimes(context).getLong(moduleKey, 0);
	}

	public static void saveRequestDataSTime(Context context, String moduleKey, long time) {
		getTimes(context).edit().putLong(moduleKey, time).commit();
	}

	private static SharedPreferences getTimes(Context context) {
		return context.getApplicationContext().getSharedPreferences(REQUEST_TIME_FILE, Context.MODE_PRIVATE);
	}
}
