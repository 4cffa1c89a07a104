package com.calnelio.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The store's database: image download marks and the two category tables.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "appcenter.db";
	private static final int DATABASE_VERSION = 1;

	private static DataBaseHelper sInstance;

	private DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The first caller's application context opens the database for the process.
	 */
	public static synchronized DataBaseHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DataBaseHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE ImageDownloadMark (imagename TEXT PRIMARY KEY, state INTEGER)");
		db.execSQL("CREATE TABLE Category (id INTEGER PRIMARY KEY, name TEXT, whose INTEGER, b_url TEXT, s_url TEXT)");
		db.execSQL("CREATE TABLE CategorySecond (id INTEGER PRIMARY KEY, name TEXT, belong_to INTEGER, b_url TEXT, s_url TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists, so there is nothing to migrate.
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * The new row's id, or -1 on failure.
	 */
	public long insert(String table, ContentValues values) {
		return getWritableDatabase().insert(table, null, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}
}
