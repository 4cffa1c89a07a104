/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * Reads the cache lifetime of an answer from its headers.
 */
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HttpHeaderParser {

	/**
	 * An entry holding the response, fresh for Cache-Control max-age seconds or until Expires;
	 * null when the server forbids caching (no-cache, no-store).
	 */
	public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
		Map<String, String> headers = response.headers;
		long now = System.currentTimeMillis();
		long ttl = now;
		String cacheControl = headers.get("Cache-Control");
		String expires = headers.get("Expires");
		if (cacheControl != null) {
			for (String token : cacheControl.split(",")) {
				token = token.trim();
				if (token.equals("no-cache") || token.equals("no-store")) {
					return null;
				}
				if (token.startsWith("max-age=")) {
					try {
						ttl = now + Long.parseLong(token.substring(8)) * 1000;
					} catch (NumberFormatException e) {
						// a malformed max-age leaves the entry stale
					}
				}
			}
		} else if (expires != null) {
			long serverDate = parseDate(headers.get("Date"));
			long expiry = parseDate(expires);
			if (serverDate > 0 && expiry >= serverDate) {
				ttl = now + (expiry - serverDate);
			}
		}
		Cache.Entry entry = new Cache.Entry();
		entry.data = response.data;
		entry.ttl = ttl;
		entry.responseHeaders = headers;
		return entry;
	}

	private static long parseDate(String date) {
		if (date == null) {
			return 0;
		}
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			return format.parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
