/*
 * Extends HttpClient's DefaultRequestDirector to change one thing. When handling a response yields
 * a follow-up request, the Host header of the underlying request is rewritten to the host that the
 * follow-up is routed to. The constructor passes every argument straight to the superclass.
 */
package com.evrotia.kittyplay.download.net;

import java.io.IOException;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.AuthenticationHandler;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.UserTokenHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultRequestDirector;
import org.apache.http.impl.client.RoutedRequest;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpRequestExecutor;

/**
 * 对AF的HTTP框架进一步修正, 而不是重写
 *
 */
public class RedirectRequestDirector extends DefaultRequestDirector {

	public RedirectRequestDirector(HttpRequestExecutor requestExec,
			ClientConnectionManager conman,
			ConnectionReuseStrategy reustrat,
			ConnectionKeepAliveStrategy kastrat, HttpRoutePlanner rouplan,
			HttpProcessor httpProcessor, HttpRequestRetryHandler retryHandler,
			RedirectHandler redirectHandler,
			AuthenticationHandler targetAuthHandler,
			AuthenticationHandler proxyAuthHandler,
			UserTokenHandler userTokenHandler, HttpParams params) {
		super(requestExec, conman, reustrat, kastrat, rouplan, httpProcessor,
				retryHandler, redirectHandler, targetAuthHandler,
				proxyAuthHandler, userTokenHandler, params);
	}

	@Override
	protected RoutedRequest handleResponse(RoutedRequest roureq,
			HttpResponse response, HttpContext context) throws HttpException,
			IOException {
		// The superclass returns null when the response is final, or a new routed request when it
		// decides to follow up, such as on a redirect.
		RoutedRequest res = super.handleResponse(roureq, response, context);
		if (res != null) {
			// The target is read from the new route, so after a redirect to another host it names
			// that host.
			HttpHost targetHost = res.getRoute().getTargetHost();
			// 获取targetHost的hostName
			String hostName = targetHost.getHostName();
			// 将原请求中Host头的内容设置为重定向后的hostName
			HttpRequest request = res.getRequest().getOriginal();
			// Only the host name is set, without a port. setHeader replaces any existing Host
			// header on the original request that the follow-up wraps.
			request.setHeader(HTTP.TARGET_HOST, hostName);
		}
		return res;
	}

}
