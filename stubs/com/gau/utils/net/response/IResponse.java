/*
 * Replacement (stubs/): small working stand-in for the GO "com.gau.utils.net" HTTP library,
 * written from this project's callers.
 * What an operator made of an answer.
 */
package com.gau.utils.net.response;

public interface IResponse {
	/** ByteArrayHttpOperatror's kind of content: a byte[]. */
	int RESPONSE_TYPE_BYTEARRAY = 2;

	int getResponseType();

	Object getResponse();
}
