/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * The server did not answer in time.
 */
package com.android.volley;

public class TimeoutError extends VolleyError {
}
