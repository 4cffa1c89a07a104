/*
 * Defines the provider authority and the base content URI that both table URIs extend.
 */
package com.evrotia.kittyplay.database;

import android.net.Uri;

public class ProviderContract {
	public static final String AUTHORITY = "com.kittyplay.ex.provider";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
}
