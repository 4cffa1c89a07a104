/*
 * Replacement (stubs/): small working stand-in for the GO "com.gau.utils.net" HTTP library,
 * written from this project's callers.
 * Told how a THttpRequest went; called on the worker thread.
 */
package com.gau.utils.net;

import com.gau.utils.net.request.THttpRequest;
import com.gau.utils.net.response.IResponse;

public interface IConnectListener {
	void onStart(THttpRequest request);

	/** The operator's result for a 2xx answer. */
	void onFinish(THttpRequest request, IResponse response);

	/** After the last attempt failed. reason: the HTTP status of an error answer, 0 when none came. */
	void onException(THttpRequest request, int reason);
}
