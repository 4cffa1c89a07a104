/*
 * Requests data from the search service with an HTTP GET and reads the reply as a JSON array. The
 * constructor stores the application context and weak references to a DataListener and a
 * ResultCallback, then asks the subclass for its path. execute builds the URL from that path plus
 * a Base64 client descriptor and queues a Volley StringRequest through RequestManager, with this
 * object receiving both outcomes. A parsed array goes through the subclass's parseData to the
 * listener, while network and JSON failures reach the callback together with path.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calnelio.store.util.GoogleAdvertisingIdUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSearchRequest implements Response.Listener, Response.ErrorListener {
	protected String path = "";
	/**
	 * Weak references let the listener and callback be garbage collected while a request is in
	 * flight, and then any result is silently dropped.
	 */
	protected WeakReference listenerRef;
	protected WeakReference callbackRef;
	protected StringRequest request;
	protected Context context;

	public BaseSearchRequest(Context context, DataListener listener,
			ResultCallback callback) {
		init(context, listener, callback);
	}

	private void init(Context context, DataListener listener,
			ResultCallback callback) {
		// Keeping the application context rather than the caller's context means a queued request
		// does not hold on to an Activity.
		this.context = context.getApplicationContext();
		this.listenerRef = new WeakReference<DataListener>(listener);
		this.callbackRef = new WeakReference<ResultCallback>(callback);
		// setPath runs inside the superclass constructor, before any subclass field initializer,
		// so overrides may only assign values that do not depend on subclass state.
		setPath();
	}

	protected abstract void setPath();

	@Override
	public void onErrorResponse(VolleyError error) {
		deliverError(ResultFactory.fromVolleyError(context, error));
	}

	protected void deliverError(RequestError error) {
		// With no live callback the error is discarded and nothing else is notified.
		if (callbackRef.get() != null) {
			((ResultCallback) callbackRef.get()).onResult(path, error);
		}
	}

	@Override
	public void onResponse(Object response) {
		parseResponse((String) response);
	}

	public void parseResponse(String respones) {
		JSONArray rootArray;
		try {
			// A body that is not a JSON array is logged and reported to the error callback as an
			// answer not understood (-1).
			rootArray = new JSONArray(respones);
			if (rootArray != null) {
				deliverData(rootArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			deliverError(new RequestError(-1, e.getMessage()));
		}
	}

	protected void deliverData(JSONArray respones) {
		// parseData still runs when the listener is already gone, and its result is then thrown
		// away.
		Object data = parseData(respones);
		DataListener listener = (DataListener) listenerRef.get();
		if (listener != null) {
			listener.onDataLoaded(data);
		}
	}

	protected abstract Object parseData(JSONArray data);

	public void execute() {
		request = new StringRequest(Request.Method.GET, buildUrl(), this, this);
		// Volley's policy: a 30 s timeout, one retry and a backoff multiplier of 1.0, so the retry
		// waits up to 60 s (30000 plus 30000 × 1.0).
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
		RequestManager.getInstance(context).addRequest(request, path);
	}

	protected String buildUrl() {
		StringBuilder sb = new StringBuilder();
		// For path "keywords" this yields .../search/keywords?product_id=YOUR_PRODUCT_ID&client=
		// followed by the encoded descriptor.
		sb.append("https://search.example/api/v1/search/").append(path).append("?")
				.append("product_id=").append("YOUR_PRODUCT_ID")
				.append("&client=").append(buildClientParam());
		return sb.toString();
	}

	// Base64-encoded JSON describing the device and app
	private String buildClientParam() {
		JSONObject clientJson = new JSONObject();
		String locationParam = null;
		try {
			clientJson.put("aid", getAndroidId());
			clientJson.put("lang", getLanguage2());
			clientJson.put("country", getCountry2());
			clientJson.put("channel", 200);
			clientJson
					.put("cversion_number", AppUtils.getVersionCode(
							context, context.getPackageName()));
			clientJson.put("gadid", GoogleAdvertisingIdUtils.getInstance(context).getId());
			// NO_WRAP keeps the Base64 text on one line so it fits in a single query value; if any
			// put throws, locationParam stays null and StringBuilder appends it as the text null.
			locationParam = Base64.encodeToString(clientJson.toString()
					.getBytes(), Base64.NO_WRAP);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return locationParam;
	}

	public String getAndroidId() {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	private String getLanguage2() {
		// Lowercasing with Locale.ENGLISH keeps the result the same whatever the device's own
		// locale rules for case are.
		return Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH);
	}

	private String getCountry2() {
		return Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
	}
}
