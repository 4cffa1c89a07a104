/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * No answer: the connection could not be made or broke off.
 */
package com.android.volley;

public class NetworkError extends VolleyError {
	public NetworkError(Throwable cause) {
		super(cause);
	}
}
