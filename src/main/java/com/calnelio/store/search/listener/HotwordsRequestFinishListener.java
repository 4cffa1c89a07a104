package com.calnelio.store.search.listener;

import java.util.List;

/**
 * Told the hot words once a HotWordsRequest has finished, on the request's thread; null when the
 * request failed.
 */
public interface HotwordsRequestFinishListener {
	void hotwordsRequestFinish(List<String> hotwordsList);
}
