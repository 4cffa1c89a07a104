/*
 * Gives an HTTP request the same 20000 value for both its connection and socket timeouts.
 */
package com.evrotia.kittyplay.utils;

import com.gau.utils.net.request.THttpRequest;

public class NetUtils {

	private final static int NET_TIME_OUT = 20000;

	public static void initTimeOutValue(THttpRequest httpRequest) {
		httpRequest.setTimeoutValue(NET_TIME_OUT);
		httpRequest.setSocketTimeoutValue(NET_TIME_OUT);
	}
}
