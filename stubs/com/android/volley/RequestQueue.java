/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * The queue: a cache thread, network threads, the fork's parse thread (ResponseDispatcher), and
 * delivery of results and errors on the main looper.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
	private final AtomicInteger mSequence = new AtomicInteger();
	private final PriorityBlockingQueue<Request<?>> mCacheQueue = new PriorityBlockingQueue<Request<?>>();
	private final PriorityBlockingQueue<Request<?>> mNetworkQueue = new PriorityBlockingQueue<Request<?>>();
	private final PriorityBlockingQueue<ParserResponse> mParseQueue = new PriorityBlockingQueue<ParserResponse>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final Cache mCache;
	private final int mThreadPoolSize;

	/** Parsed network responses: cache what asks to be cached, then deliver. */
	private final ResponseDispatcher.INetWorkListener mParsedListener = new ResponseDispatcher.INetWorkListener() {
		@Override
		public void onResponse(Response<?> response, Request<?> request) {
			if (response != null && response.isSuccess() && request.shouldCache() && response.cacheEntry != null) {
				mCache.put(request.getCacheKey(), response.cacheEntry);
			}
			deliver(request, response);
		}
	};

	public RequestQueue(Cache cache, int threadPoolSize) {
		mCache = cache;
		mThreadPoolSize = threadPoolSize;
	}

	public void start() {
		new CacheDispatcher(mCacheQueue, mNetworkQueue, mCache, this).start();
		for (int i = 0; i < mThreadPoolSize; i++) {
			new NetworkDispatcher(mNetworkQueue, this).start();
		}
		new ResponseDispatcher(mParseQueue).start();
	}

	public <T> Request<T> add(Request<T> request) {
		request.setSequence(mSequence.incrementAndGet());
		if (request.shouldCache()) {
			mCacheQueue.add(request);
		} else {
			mNetworkQueue.add(request);
		}
		return request;
	}

	/** Hands a network response to the parse thread. */
	void parse(Request<?> request, NetworkResponse response) {
		ParserResponse parserResponse = new ParserResponse(request.getPriority(), request, response);
		parserResponse.setListener(mParsedListener);
		mParseQueue.add(parserResponse);
	}

	/** Posts the outcome (null: an error) to the main thread; a request canceled by then hears nothing. */
	<T> void deliver(final Request<T> request, Response<?> parsed) {
		final Response<?> response = parsed != null ? parsed : Response.error(new VolleyError("nothing parsed"));
		mMainHandler.post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				if (request.isCanceled()) {
					return;
				}
				if (response.isSuccess()) {
					request.deliverResponse((T) response.result);
				} else {
					request.deliverError(response.error);
				}
			}
		});
	}
}
