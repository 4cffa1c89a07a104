/*
 * Replacement (stubs/): small working stand-in for the GO "com.gau.utils.net" HTTP library,
 * written from this project's callers.
 * Runs THttpRequests on two background threads, higher getRequestPriority first.
 */
package com.gau.utils.net;

import com.gau.utils.net.request.THttpRequest;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpAdapter {
	private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.SECONDS,
			new PriorityBlockingQueue<Runnable>());

	public void addTask(THttpRequest request) {
		mExecutor.execute(request);
	}
}
