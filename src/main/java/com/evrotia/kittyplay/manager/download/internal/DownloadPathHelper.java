package com.evrotia.kittyplay.manager.download.internal;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Where the older version's downloads go: one folder per content type under the app's download
 * root, the file named after the last segment of its address (or the address's hash when it has
 * none).
 */
public class DownloadPathHelper {

	public static String getRoot(Context context) {
		File base = context.getExternalFilesDir(null);
		return new File(base != null ? base : context.getFilesDir(), "download").getPath();
	}

	/** The path a download of url (or a key) of this content type is saved to; its folder is made. */
	public static String getSavePath(Context context, int typeId, String url) {
		File dir = new File(getRoot(context), String.valueOf(typeId));
		dir.mkdirs();
		String name = url == null ? null : Uri.parse(url).getLastPathSegment();
		return new File(dir, TextUtils.isEmpty(name) ? String.valueOf(String.valueOf(url).hashCode()) : name).getPath();
	}

	/** The saved file of url when it was downloaded, else null. */
	public static String getLocalPath(Context context, int typeId, String url) {
		String path = getSavePath(context, typeId, url);
		return new File(path).exists() ? path : null;
	}
}
