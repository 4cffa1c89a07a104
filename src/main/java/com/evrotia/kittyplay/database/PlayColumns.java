package com.evrotia.kittyplay.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class PlayColumns implements BaseColumns {
	public static final Uri CONTENT_URI = ProviderContract.CONTENT_URI.buildUpon().appendPath(PlayDbHelper.PLAY_TABLE_NAME).build();

	/**
	 * PlayProvider.getType returns this for both the play and the play/# URIs.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.kittyplay.ex.provider.play";

	public static final String WID = "wid";

	public static final String MAPID = "map_id";

	public static final String NAME = "name";

	public static final String PACKAGE_NAME = "package_name";

	public static final String SIZE = "size";

	public static final String DOWNLOAD_STATUS = "download_status";

	public static final String DOWNLOAD_TIME = "download_time";

	public static final String SAVE_PATH = "save_path";

	public static final String PREVIEW_URL = "preview_url";

	public static final String DOWNLOAD_URL = "download_url";

	public static final String TYPE_ID = "type_id";

	/**
	 * Holds 1 or 0. PlayRecords selects collected rows by comparing this column with 1.
	 */
	public static final String IS_COLLECTED = "is_collected";

}
