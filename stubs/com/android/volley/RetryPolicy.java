/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * How long a request waits for each attempt, and how many times it tries again.
 */
package com.android.volley;

public interface RetryPolicy {
	int getCurrentTimeout();

	int getCurrentRetryCount();

	/** Prepares the next attempt (a longer wait); throws the error when no attempt is left. */
	void retry(VolleyError error) throws VolleyError;
}
