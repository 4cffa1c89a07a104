/*
 * Replacement (stubs/): small working stand-in for the GO "com.gau.utils.net" HTTP library,
 * written from this project's callers.
 * Turns an HTTP answer into the IResponse that the listener receives.
 */
package com.gau.utils.net.operator;

import com.gau.utils.net.request.THttpRequest;
import com.gau.utils.net.response.IResponse;

import java.io.IOException;

import org.apache.http.HttpResponse;

public interface IHttpOperator {
	IResponse operateHttpResponse(THttpRequest request, HttpResponse response)
			throws IllegalStateException, IOException;
}
