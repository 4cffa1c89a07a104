/*
 * Runs a thread that blocks on a shared queue and parses each entry's network response with its
 * own request. It passes the result, or an error wrapping the failure, to the entry's listener on
 * this same thread. quit() stops it between entries or while it waits.
 */
package com.android.volley;

import java.util.concurrent.BlockingQueue;

/**
 * 数据解析线程，从队列中取出响应并解析
 *
 */

public class ResponseDispatcher extends Thread {
	private boolean mQuit = false;

	private final BlockingQueue<ParserResponse> mResponseQeque;

	public ResponseDispatcher(BlockingQueue<ParserResponse> resopnseQeque) {
		mResponseQeque = resopnseQeque;
	}

	@Override
	public void run() {
		Response<?> response = null;
		Request<?> request = null;
		NetworkResponse networkResponse = null;
		ParserResponse parserResponse = null;
		// NORM_PRIORITY + 5 equals 10, the highest Java thread priority.
		setPriority(Thread.NORM_PRIORITY + 5);
		while (true) {
			if (mQuit) {
				return;
			}
			try {
				parserResponse = mResponseQeque.take();
				if (parserResponse != null) {
					request = parserResponse.getRequest();
					networkResponse = parserResponse.getNetworkResponse();
					try {
						// OutOfMemoryError and runtime exceptions become an error response; any
						// other throwable from parsing ends this thread.
						response = request.parseNetworkResponse(networkResponse);
					} catch (RuntimeException e) {
						response = Response.error(new VolleyError(e));
					} catch (OutOfMemoryError e) {
						response = Response.error(new VolleyError(e));
						System.gc();
					}
					// When no listener was set, the parsed response is dropped.
					INetWorkListener listener = parserResponse.getListener();
					if (listener != null) {
						listener.onResponse(response,request);
					}
				}
			} catch (InterruptedException e) {
				// An interrupt that did not come from quit() is ignored, and the thread goes back
				// to waiting for the next entry.
				if (mQuit) {
					return;
				}
				continue;
			}
		}
	}
	
	public interface INetWorkListener {
		public void onResponse(Response<?> response, Request<?> request);
	}
	
	public void quit() {
		mQuit = true;
		interrupt();
	}
}
