/*
 * Replacement (stubs/): small working stand-in for the GO "com.gau.utils.net" HTTP library,
 * written from this project's callers.
 * Told of each connection attempt (for timing); called on the worker thread. The two Object
 * arguments carry nothing here.
 */
package com.gau.utils.net;

import com.gau.utils.net.request.THttpRequest;

public interface INetRecord {
	void onStartConnect(THttpRequest request, Object arg1, Object arg2);

	/** The server answered with a 2xx status. */
	void onConnectSuccess(THttpRequest request, Object arg1, Object arg2);

	/** The body was read and handed to the operator. */
	void onTransFinish(THttpRequest request, Object arg1, Object arg2);

	void onException(Exception e, Object arg1, Object arg2);
}
