package com.evrotia.kittyplay.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class FontColumns implements BaseColumns {
	public static final Uri CONTENT_URI = ProviderContract.CONTENT_URI.buildUpon().appendPath(PlayDbHelper.FONT_TABLE_NAME).build();

	/**
	 * PlayProvider.getType returns this for both the font and the font/# URIs.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.kittyplay.ex.provider.font";
	
	public static final String WID = "wid";
	
	public static final String MAP_ID = "map_id";
	
	public static final String FONT_TYPE = "type";
	
	public static final String NAME = "name";
	
	public static final String SIZE = "size";
	
	public static final String MD5 = "md5";
	
	public static final String FLIP_MAXSDK = "flip_max_sdk";
	
	public static final String FLIP_DOWNLOAD_TYPE = "flip_download_type";
	
	public static final String FLIP_PACKAGE_NAME = "flip_package_name";
}
