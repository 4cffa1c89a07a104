/*
 * Runs submitted tasks on one shared pool of five threads, created when the class loads. Further
 * tasks queue until a thread is free.
 */
package com.evrotia.kittyplay.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadThreadManager {

	private static final ExecutorService CONCURRENT_THREAD_POOL = Executors
			.newFixedThreadPool(5);

	public static void postRunnableConcurrently(Runnable task) {
		CONCURRENT_THREAD_POOL.execute(task);
	}
	
}
