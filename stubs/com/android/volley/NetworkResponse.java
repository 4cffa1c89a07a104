/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * Status, body and headers of an HTTP answer (or of a cache entry).
 */
package com.android.volley;

import java.util.Map;

public class NetworkResponse {
	public final int statusCode;
	public final byte[] data;
	public final Map<String, String> headers;

	public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
		this.statusCode = statusCode;
		this.data = data;
		this.headers = headers;
	}
}
