/*
 * Shares one HttpAdapter across the app. getInstance creates the single instance on first use
 * under the class lock, and addTask either queues a request on that adapter or runs it on the
 * caller's thread.
 */
package com.evrotia.kittyplay.net;

import android.content.Context;

import com.gau.utils.net.HttpAdapter;
import com.gau.utils.net.request.THttpRequest;

/**
 * 应用共用的HttpAdapter
 */
public class AppHttpAdapter {

	private static AppHttpAdapter sInstance;
	private final HttpAdapter mHttpAdapter = new HttpAdapter();

	private AppHttpAdapter() {
	}

	public static synchronized AppHttpAdapter getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppHttpAdapter();
		}
		return sInstance;
	}

	/**
	 * @param isAsync true在后台线程执行，false在当前线程执行
	 */
	public void addTask(THttpRequest request, boolean isAsync) {
		if (isAsync) {
			mHttpAdapter.addTask(request);
		} else {
			// Runs synchronously: the caller waits until request.run returns.
			request.run();
		}
	}
}
