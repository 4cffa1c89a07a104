/*
 * Runs a blocking HTTP GET with Apache HttpClient and returns the raw response. Checking the
 * status code and reading the entity are left to the caller. The one-argument form uses 30-second
 * connect and read timeouts. The three-argument form takes both timeouts in milliseconds and
 * retries once through a ConnectionManager client if the first attempt throws.
 */
package com.calnelio.core.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpRequestUtils {
	private static final int NETWORK_CONNECTION_TIMEOUT = 30 * 1000;
	private static final int NETWORK_SO_TIMEOUT = 30 * 1000;

	public static HttpResponse executeHttpRequest(String url)
			throws IOException, Exception {
		return executeHttpRequest(url, NETWORK_CONNECTION_TIMEOUT,
				NETWORK_SO_TIMEOUT);
	}

	public static HttpResponse executeHttpRequest(String url, int connTimeout,
			int soTimeout) throws IOException, Exception {
		HttpResponse response = null;
		try {
			HttpGet get = new HttpGet(url);
			BasicHttpParams basicHttpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(basicHttpParams,
					connTimeout);
			HttpConnectionParams.setSoTimeout(basicHttpParams, soTimeout);
			HttpClient client = new DefaultHttpClient(basicHttpParams);
			try {
				// If the retry with the ConnectionManager client also throws, that exception is
				// not caught here. The outer catch rethrows it unchanged to the caller.
				response = client.execute(get);
			} catch (Exception e) {
				// fall back to the client from ConnectionManager
				client = ConnectionManager.getNewHttpClient(basicHttpParams);
				response = client.execute(get);
			}

		} catch (Exception e) {
			throw e;
		}
		return response;
	}
}
