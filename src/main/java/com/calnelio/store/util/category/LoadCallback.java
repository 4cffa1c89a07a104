package com.calnelio.store.util.category;

/**
 * A ranking screen fed by CategoryLoader.requestData. onError gets every outcome: "no_network",
 * "request_fail" (or null), "rank_lastpage", or the loaded page's answer.
 */
public interface LoadCallback {
	void onProgress(int percent);

	void onData(Object data);

	void onError(String result);

	Object getData();
}
