/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * The cache thread: answers requests from a fresh cache entry, sends the rest to the network.
 */
package com.android.volley;

import java.util.concurrent.BlockingQueue;

class CacheDispatcher extends Thread {
	private final BlockingQueue<Request<?>> mCacheQueue;
	private final BlockingQueue<Request<?>> mNetworkQueue;
	private final Cache mCache;
	private final RequestQueue mRequestQueue;

	CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue,
			Cache cache, RequestQueue requestQueue) {
		mCacheQueue = cacheQueue;
		mNetworkQueue = networkQueue;
		mCache = cache;
		mRequestQueue = requestQueue;
	}

	@Override
	public void run() {
		mCache.initialize();
		while (true) {
			Request<?> request;
			try {
				request = mCacheQueue.take();
			} catch (InterruptedException e) {
				return;
			}
			if (request.isCanceled()) {
				continue;
			}
			Cache.Entry entry = mCache.get(request.getCacheKey());
			if (entry == null || entry.isExpired()) {
				mNetworkQueue.add(request);
				continue;
			}
			mRequestQueue.deliver(request,
					request.parseNetworkResponse(new NetworkResponse(200, entry.data, entry.responseHeaders)));
		}
	}
}
