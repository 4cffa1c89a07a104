/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * The outcome of parsing: a result (with what to cache) or an error.
 */
package com.android.volley;

public class Response<T> {

	public interface Listener<T> {
		void onResponse(T response);
	}

	public interface ErrorListener {
		void onErrorResponse(VolleyError error);
	}

	public final T result;
	/** What to store in the cache; null stores nothing. */
	public final Cache.Entry cacheEntry;
	public final VolleyError error;

	public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
		return new Response<T>(result, cacheEntry, null);
	}

	public static <T> Response<T> error(VolleyError error) {
		return new Response<T>(null, null, error);
	}

	private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = error;
	}

	public boolean isSuccess() {
		return error == null;
	}
}
