/*
 * Maps a Volley request failure to a localized user-facing message. Auth failures, timeouts and
 * network errors each get their own string resource; any other failure is logged and shown as the
 * generic network error.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.kittyplay.ex.R;

public class ErrorStrings {

    public static String get(Context context, VolleyError error) {
        String errorString = null;
        if (error instanceof AuthFailureError) {
            errorString = context.getString(R.string.auth_required_error);
        } else if (error instanceof TimeoutError) {
            errorString = context.getString(R.string.timeout_error);
        } else if (error instanceof NetworkError) {
            errorString = context.getString(R.string.network_error);
        } else {
            // Any other VolleyError subtype lands here and reuses the network message, so callers
            // always get a non-null string.
            LogPrint.d("ErrorStrings", "No specific error message for: %s" + error);
            errorString = context.getString(R.string.network_error);
        }
        return errorString;
    }
}
