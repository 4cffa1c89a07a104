/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * A network thread: performs the HTTP exchange over HttpURLConnection and hands the answer to the
 * parse thread, or delivers the error.
 */
package com.android.volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;

class NetworkDispatcher extends Thread {
	private static final int TIMEOUT_MS = 10000;

	private final BlockingQueue<Request<?>> mQueue;
	private final RequestQueue mRequestQueue;

	NetworkDispatcher(BlockingQueue<Request<?>> queue, RequestQueue requestQueue) {
		mQueue = queue;
		mRequestQueue = requestQueue;
	}

	@Override
	public void run() {
		while (true) {
			Request<?> request;
			try {
				request = mQueue.take();
			} catch (InterruptedException e) {
				return;
			}
			if (request.isCanceled()) {
				continue;
			}
			Request.INetWorkListener listener = request.getNetWorkListener();
			if (listener != null) {
				listener.onPreNetWork();
			}
			NetworkResponse response = null;
			VolleyError error = null;
			RetryPolicy retry = request.getRetryPolicy();
			while (true) {
				try {
					response = perform(request, retry == null ? TIMEOUT_MS : retry.getCurrentTimeout());
					break;
				} catch (VolleyError e) {
					// a timeout or a failed connection tries again while the policy allows
					if (retry == null || !(e instanceof TimeoutError || e instanceof NetworkError)) {
						error = e;
						break;
					}
					try {
						retry.retry(e);
					} catch (VolleyError last) {
						error = last;
						break;
					}
				}
			}
			if (listener != null) {
				listener.onPostNetWork();
			}
			if (error != null) {
				VolleyLog.d("%s failed: %s", request.getUrl(), error.toString());
				mRequestQueue.deliver(request, Response.error(error));
			} else {
				mRequestQueue.parse(request, response);
			}
		}
	}

	private static NetworkResponse perform(Request<?> request, int timeoutMs) throws VolleyError {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setUseCaches(false);
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			byte[] body = request.getBody();
			if (request.getMethod() == Request.Method.POST || body != null) {
				connection.setRequestMethod("POST");
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", request.getBodyContentType());
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = connection.getResponseCode();
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				if (header.getKey() != null) {
					headers.put(header.getKey(), connection.getHeaderField(header.getKey()));
				}
			}
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			NetworkResponse response = new NetworkResponse(status, readAll(in), headers);
			// Volley's network layer passes 401 and 403 answers through the retry policy before it
			// gives up. This stub fails with AuthFailureError on the first such answer.
			if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN) {
				throw new AuthFailureError(response);
			}
			// This stub throws a plain VolleyError here, where Volley throws ServerError or
			// ClientError.
			if (status < 200 || status > 299) {
				throw new VolleyError(response);
			}
			return response;
		} catch (SocketTimeoutException e) {
			throw new TimeoutError();
		} catch (IOException e) {
			throw new NetworkError(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
		}
		return bytes.toByteArray();
	}
}
