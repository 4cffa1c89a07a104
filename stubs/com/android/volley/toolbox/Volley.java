/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * Builds a started queue with a disk cache in the app's cache folder.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.io.File;

public class Volley {
	private static final int CACHE_BYTES = 5 * 1024 * 1024;
	private static final int NETWORK_THREADS = 4;

	public static RequestQueue newRequestQueue(Context context) {
		RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley"), CACHE_BYTES),
				NETWORK_THREADS);
		queue.start();
		return queue;
	}
}
