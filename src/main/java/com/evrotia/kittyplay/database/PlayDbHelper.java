/*
 * Creates and upgrades the SQLite database play.db that PlayProvider reads and writes. onCreate
 * builds the play and font tables with their indexes. onUpgrade steps an older database through
 * the versions it lacks to reach version 3.
 */
package com.evrotia.kittyplay.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evrotia.kittyplay.manager.download.internal.DownloadPathHelper;
import com.evrotia.kittyplay.utils.FileUtils;

class PlayDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "play.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, passing the stored version as
	 * oldVersion.
	 */
	private static final int DATABASE_VERSION = 3;
	public static final String PLAY_TABLE_NAME = "play";
	public static final String FONT_TABLE_NAME = "font";
	/**
	 * Kept only so that onUpgrade can find the download root directory.
	 */
	private Context mContext;

	PlayDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context; 
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + PLAY_TABLE_NAME + " (" + PlayColumns._ID
				+ " INTEGER PRIMARY KEY," + PlayColumns.WID + " INTEGER UNSIGNED DEFAULT 0,"
				+ PlayColumns.MAPID + " INTEGER UNSIGNED DEFAULT 0," + PlayColumns.TYPE_ID
				+ " INTEGER UNSIGNED DEFAULT 0," + PlayColumns.PACKAGE_NAME + " TEXT,"
				+ PlayColumns.NAME + " TEXT," + PlayColumns.SIZE + " INTEGER UNSIGNED DEFAULT 0,"
				+ PlayColumns.SAVE_PATH + " TEXT," + PlayColumns.PREVIEW_URL + " TEXT,"
				+ PlayColumns.DOWNLOAD_URL + " TEXT," + PlayColumns.DOWNLOAD_STATUS
				+ " INTEGER UNSIGNED DEFAULT 0," + PlayColumns.DOWNLOAD_TIME
				+ " INTEGER UNSIGNED DEFAULT 0," + PlayColumns.IS_COLLECTED
				+ " INTEGER UNSIGNED DEFAULT 0" + ");");
		// The indexes on wid and type_id support the record helpers, which select play rows by
		// those two columns.
		db.execSQL("CREATE INDEX idx_play_wid ON play(wid);");
		db.execSQL("CREATE INDEX idx_play_type_id ON play(type_id);");

		createFontTable(db);
	}

	/**
	 * onCreate and onUpgrade both call this, so a fresh install and an upgraded database get the
	 * same font schema.
	 */
	private void createFontTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + FONT_TABLE_NAME + " (" + FontColumns._ID
				+ " INTEGER PRIMARY KEY," + FontColumns.WID + " INTEGER UNSIGNED DEFAULT 0,"
				+ FontColumns.MAP_ID + " INTEGER UNSIGNED DEFAULT 0," + FontColumns.FONT_TYPE
				+ " INTEGER UNSIGNED DEFAULT 0," + FontColumns.NAME + " TEXT," + FontColumns.SIZE
				+ " INTEGER UNSIGNED DEFAULT 0," + FontColumns.MD5 + " TEXT,"
				+ FontColumns.FLIP_MAXSDK + " INTEGER UNSIGNED DEFAULT 0,"
				+ FontColumns.FLIP_DOWNLOAD_TYPE + " INTEGER UNSIGNED DEFAULT 0,"
				+ FontColumns.FLIP_PACKAGE_NAME + " TEXT" + ");");
		db.execSQL("CREATE INDEX idx_font_wid ON font(wid);");
		db.execSQL("CREATE INDEX idx_font_type ON font(type);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(PlayProvider.TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
				+ ", which will destroy all old data");

		// The cases fall through. From version 1, the download root directory is deleted and then
		// the font table is created. From version 2, only the font table is created. Other old
		// versions change nothing, and the play table is left as it is.
		switch (oldVersion) {
		case 1:
			FileUtils.deleteDirectory(DownloadPathHelper.getRoot(mContext));
		case 2:
			createFontTable(db);
		}

	}
}
