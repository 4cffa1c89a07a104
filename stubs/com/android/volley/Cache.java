/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * A store of responses by cache key.
 */
package com.android.volley;

import java.util.Map;

public interface Cache {

	/** Called once, on the cache thread, before the first get. */
	void initialize();

	/** The entry for the key, or null. */
	Entry get(String key);

	void put(String key, Entry entry);

	class Entry {
		public byte[] data;
		/** Time (System.currentTimeMillis) after which the entry is stale. */
		public long ttl;
		public Map<String, String> responseHeaders;

		public boolean isExpired() {
			return ttl < System.currentTimeMillis();
		}
	}
}
