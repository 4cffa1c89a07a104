/*
 * Volley POST request that delegates both its form parameters and its response parsing to an
 * INetworkResponseParser. On delivery, it hands the parsed result to the listener.
 */
package com.evrotia.kittyplay.data;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

/**
 * 以POST提交表单参数的请求，参数和解析都交给INetworkResponseParser
 */
public class KtpDataRequest<T> extends Request<T> {

	private final INetworkResponseParser mParser;
	private final Response.Listener<T> mListener;

	public KtpDataRequest(String url, INetworkResponseParser parser, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		mParser = parser;
		mListener = listener;
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley form-encodes this map as the POST body.
		return mParser.getPostParams();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		// Unchecked cast, so the parser has to produce a Response whose result really is a T.
		return (Response<T>) mParser.parseNetworkResponse(response);
	}

	@Override
	protected void deliverResponse(T response) {
		// With a null listener, the result is dropped.
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	/**
	 * 请求的参数与返回数据的解析
	 */
	public interface INetworkResponseParser {
		/**
		 * 在解析线程调用
		 */
		Response<?> parseNetworkResponse(NetworkResponse response);

		/**
		 * The request itself never calls this; errors go to the ErrorListener passed to the
		 * constructor.
		 */
		void onErrorResponse(VolleyError error);

		/**
		 * POST的表单参数
		 */
		Map<String, String> getPostParams();
	}
}
