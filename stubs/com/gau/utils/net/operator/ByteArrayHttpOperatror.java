/*
 * Replacement (stubs/): small working stand-in for the GO "com.gau.utils.net" HTTP library,
 * written from this project's callers.
 * Hands on the whole body as a byte[].
 */
package com.gau.utils.net.operator;

import com.gau.utils.net.request.THttpRequest;
import com.gau.utils.net.response.BasicResponse;
import com.gau.utils.net.response.IResponse;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class ByteArrayHttpOperatror implements IHttpOperator {
	@Override
	public IResponse operateHttpResponse(THttpRequest request, HttpResponse response)
			throws IllegalStateException, IOException {
		return new BasicResponse(IResponse.RESPONSE_TYPE_BYTEARRAY, EntityUtils.toByteArray(response.getEntity()));
	}
}
