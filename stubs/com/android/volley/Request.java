/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * A request: what to fetch, how to parse it (subclass) and whom to tell (main thread).
 */
package com.android.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public abstract class Request<T> implements Comparable<Request<T>> {

	public interface Method {
		int GET = 0;
		int POST = 1;
	}

	public enum Priority {
		LOW, NORMAL, HIGH, IMMEDIATE
	}

	/** Told on the network thread just before and after the HTTP exchange (fork addition). */
	public interface INetWorkListener {
		void onPreNetWork();

		void onPostNetWork();
	}

	private final int mMethod;
	private final String mUrl;
	private final Response.ErrorListener mErrorListener;
	private INetWorkListener mNetWorkListener;
	private Object mTag;
	private int mSequence;
	private boolean mShouldCache = true;
	private volatile boolean mCanceled;
	private RetryPolicy mRetryPolicy;

	public Request(int method, String url, Response.ErrorListener listener) {
		mMethod = method;
		mUrl = url;
		mErrorListener = listener;
	}

	public int getMethod() {
		return mMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getCacheKey() {
		return mUrl;
	}

	public Request<?> setTag(Object tag) {
		mTag = tag;
		return this;
	}

	public Object getTag() {
		return mTag;
	}

	public void setNetWorkListener(INetWorkListener listener) {
		mNetWorkListener = listener;
	}

	INetWorkListener getNetWorkListener() {
		return mNetWorkListener;
	}

	public final Request<?> setShouldCache(boolean shouldCache) {
		mShouldCache = shouldCache;
		return this;
	}

	public final boolean shouldCache() {
		return mShouldCache;
	}

	/** Wait and retries of the exchange; without one, one attempt with the dispatcher's wait. */
	public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
		mRetryPolicy = retryPolicy;
		return this;
	}

	public RetryPolicy getRetryPolicy() {
		return mRetryPolicy;
	}

	public void cancel() {
		mCanceled = true;
	}

	public boolean isCanceled() {
		return mCanceled;
	}

	public Priority getPriority() {
		return Priority.NORMAL;
	}

	public Map<String, String> getHeaders() throws AuthFailureError {
		return Collections.emptyMap();
	}

	/** POST form fields; null sends no body. */
	protected Map<String, String> getParams() throws AuthFailureError {
		return null;
	}

	protected String getParamsEncoding() {
		return "UTF-8";
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
	}

	public byte[] getBody() throws AuthFailureError {
		Map<String, String> params = getParams();
		if (params == null || params.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), getParamsEncoding())).append('=')
						.append(URLEncoder.encode(e.getValue(), getParamsEncoding()));
			}
			return sb.toString().getBytes(getParamsEncoding());
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), e);
		}
	}

	void setSequence(int sequence) {
		mSequence = sequence;
	}

	/** Runs on the parse thread. Returns the parsed result or an error response. */
	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

	/** Runs on the main thread with the parsed result. */
	protected abstract void deliverResponse(T response);

	/** Runs on the main thread. */
	public void deliverError(VolleyError error) {
		if (mErrorListener != null) {
			mErrorListener.onErrorResponse(error);
		}
	}

	/** Higher priority first, then first come first served. */
	@Override
	public int compareTo(Request<T> other) {
		int diff = other.getPriority().ordinal() - getPriority().ordinal();
		return diff != 0 ? diff : mSequence - other.mSequence;
	}
}
