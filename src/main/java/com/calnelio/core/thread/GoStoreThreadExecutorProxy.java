package com.calnelio.core.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The store's shared worker pool and its way back to the main thread.
 */
public class GoStoreThreadExecutorProxy {

	private static final int POOL_SIZE = 3;

	private static ExecutorService sExecutor;
	private static Handler sMainHandler;

	public static synchronized void init() {
		if (sExecutor == null) {
			sExecutor = Executors.newFixedThreadPool(POOL_SIZE);
		}
	}

	/**
	 * Stops the pool after the queued tasks; a later execute starts a new one.
	 */
	public static synchronized void destroy() {
		if (sExecutor != null) {
			sExecutor.shutdown();
			sExecutor = null;
		}
	}

	public static synchronized void execute(Runnable task) {
		init();
		sExecutor.execute(task);
	}

	public static void runOnAsyncThread(Runnable task) {
		execute(task);
	}

	public static synchronized void runOnMainThread(Runnable task) {
		if (sMainHandler == null) {
			sMainHandler = new Handler(Looper.getMainLooper());
		}
		sMainHandler.post(task);
	}
}
