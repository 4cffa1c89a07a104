/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * A request whose answer is the body as text, in the charset its Content-Type names (UTF-8 else).
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {
	private final Response.Listener<String> mListener;

	public StringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String charset = "UTF-8";
		String type = response.headers == null ? null : response.headers.get("Content-Type");
		if (type != null && type.contains("charset=")) {
			charset = type.substring(type.indexOf("charset=") + 8).split(";")[0].trim();
		}
		try {
			return Response.success(new String(response.data, charset), null);
		} catch (UnsupportedEncodingException e) {
			return Response.success(new String(response.data), null);
		}
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}
}
