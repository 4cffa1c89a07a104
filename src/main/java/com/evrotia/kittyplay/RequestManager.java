/*
 * Lazily creates one Volley queue on the application context, so MainApp.onCreate must have run
 * before the first call.
 */
package com.evrotia.kittyplay;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 应用共用的Volley请求队列，第一次使用时创建并启动
 */
public class RequestManager {

	private static RequestQueue sRequestQueue;

	public static synchronized RequestQueue getRequestQueue() {
		// Synchronized, so two threads calling at once still share a single queue.
		if (sRequestQueue == null) {
			sRequestQueue = Volley.newRequestQueue(MainApp.getInstance());
		}
		return sRequestQueue;
	}
}
