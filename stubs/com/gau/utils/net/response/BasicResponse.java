/*
 * Replacement (stubs/): small working stand-in for the GO "com.gau.utils.net" HTTP library,
 * written from this project's callers.
 * A response of a given kind holding its content.
 */
package com.gau.utils.net.response;

public class BasicResponse implements IResponse {
	private final int mResponseType;
	private final Object mResponse;

	public BasicResponse(int responseType, Object response) {
		mResponseType = responseType;
		mResponse = response;
	}

	@Override
	public int getResponseType() {
		return mResponseType;
	}

	@Override
	public Object getResponse() {
		return mResponse;
	}
}
