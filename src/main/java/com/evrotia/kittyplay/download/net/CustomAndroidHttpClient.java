/*
 * Wraps an Apache DefaultHttpClient that newInstance builds with 30-second connect and read
 * timeouts and an 8192-byte socket buffer. An anonymous subclass makes each request run through
 * RedirectRequestDirector, which receives the client's redirect and authentication handlers in
 * place of the strategy arguments. execute and setHttpRequestRetryHandler forward to the wrapped
 * client, and close shuts its connection manager down. getUngzippedContent is static and works on
 * any response entity.
 */
package com.evrotia.kittyplay.download.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.AuthenticationStrategy;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.RedirectStrategy;
import org.apache.http.client.RequestDirector;
import org.apache.http.client.UserTokenHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpRequestExecutor;

/**
 * The download client: Apache HttpClient with timeouts, whose redirects go through
 * RedirectRequestDirector so that the Host header the caller set follows the redirect.
 */
public class CustomAndroidHttpClient {
	/**
	 * Milliseconds, so 30 * 1000 is 30 seconds; it is used both to open a connection and to wait
	 * on each socket read.
	 */
	private static final int TIMEOUT = 30 * 1000;

	private final DefaultHttpClient mClient;

	/**
	 * Private, so newInstance is the only way to get a client with the timeouts set.
	 */
	private CustomAndroidHttpClient(HttpParams params) {
		mClient = new DefaultHttpClient(params) {
			@Override
			protected RequestDirector createClientRequestDirector(HttpRequestExecutor requestExec,
					ClientConnectionManager conman, ConnectionReuseStrategy reustrat,
					ConnectionKeepAliveStrategy kastrat, HttpRoutePlanner rouplan,
					HttpProcessor httpProcessor, HttpRequestRetryHandler retryHandler,
					RedirectStrategy redirectStrategy, AuthenticationStrategy targetAuthStrategy,
					AuthenticationStrategy proxyAuthStrategy, UserTokenHandler userTokenHandler,
					HttpParams params) {
				return new RedirectRequestDirector(requestExec, conman, reustrat, kastrat, rouplan,
						httpProcessor, retryHandler, getRedirectHandler(),
						getTargetAuthenticationHandler(), getProxyAuthenticationHandler(),
						userTokenHandler, params);
			}
		};
	}

	public static CustomAndroidHttpClient newInstance() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		return new CustomAndroidHttpClient(params);
	}

	public void setHttpRequestRetryHandler(HttpRequestRetryHandler handler) {
		mClient.setHttpRequestRetryHandler(handler);
	}

	public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {
		return mClient.execute(target, request);
	}

	/** Closes the connections; the client cannot be used afterwards. */
	public void close() {
		mClient.getConnectionManager().shutdown();
	}

	/**
	 * The entity's content, unzipped when the server sent it gzip-encoded (the request asked
	 * for that with "Accept-Encoding: gzip").
	 */
	public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
		InputStream content = entity.getContent();
		Header encoding = entity.getContentEncoding();
		// A null stream or a missing Content-Encoding header returns the stream as it came. The
		// substring test means a value such as "x-gzip" is also unzipped.
		if (content != null && encoding != null && encoding.getValue().contains("gzip")) {
			content = new GZIPInputStream(content);
		}
		return content;
	}
}
