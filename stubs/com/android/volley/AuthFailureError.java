/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * The server answered 401 or 403.
 */
package com.android.volley;

public class AuthFailureError extends VolleyError {
	public AuthFailureError(NetworkResponse response) {
		super(response);
	}
}
