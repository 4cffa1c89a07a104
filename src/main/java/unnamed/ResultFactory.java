package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

public class ResultFactory {

	/** The error of a failed exchange: its HTTP status when the server answered, else 0. */
	public static RequestError fromVolleyError(Context context, VolleyError error) {
		int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
		return new RequestError(status, error.getMessage() != null ? error.getMessage() : error.toString());
	}
}
