package com.kittyplay.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store (authority {@code media}), which Robolectric's own media
 * provider can't play for this program: it refuses the rows that name their file ({@code _data}), as
 * media stores before Android 10 took them, and refuses deletes. This one keeps the rows that are
 * inserted, queried, updated and deleted in an in-memory SQLite database, one table for each
 * collection (external/audio/media, external/images/media, ...); an item's URI ends in its
 * {@code _id}. A table gets a column the first time a row names it.
 */
public class MediaStoreProvider extends ContentProvider {

	private SQLiteDatabase mDatabase;

	/** Registers a new, empty media store for the {@code media} authority. */
	public static MediaStoreProvider register() {
		return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		mDatabase = SQLiteDatabase.create(null);
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		String table = table(uri);
		addColumns(table, values);
		long id = mDatabase.insert(table, null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = table(uri);
		List<String> args = new ArrayList<String>();
		return mDatabase.query(table, projection, where(uri, selection, selectionArgs, args), args.toArray(new String[0]), null, null,
				sortOrder);
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String table = table(uri);
		addColumns(table, values);
		List<String> args = new ArrayList<String>();
		return mDatabase.update(table, values, where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		String table = table(uri);
		List<String> args = new ArrayList<String>();
		return mDatabase.delete(table, where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
	}

	/** The collection's table (created with the columns that every media row has), named after its path. */
	private String table(Uri uri) {
		List<String> path = new ArrayList<String>(uri.getPathSegments());
		if (isItem(uri)) {
			path.remove(path.size() - 1);
		}
		String table = TextUtils.join("_", path);
		mDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + MediaStore.MediaColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + MediaStore.MediaColumns.DATA + ", " + MediaStore.MediaColumns.SIZE + ", "
				+ MediaStore.MediaColumns.TITLE + ", " + MediaStore.MediaColumns.DISPLAY_NAME + ", " + MediaStore.MediaColumns.MIME_TYPE
				+ ")");
		return table;
	}

	private void addColumns(String table, ContentValues values) {
		Cursor columns = mDatabase.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
		List<String> known = new ArrayList<String>();
		while (columns.moveToNext()) {
			known.add(columns.getString(columns.getColumnIndexOrThrow("name")).toLowerCase());
		}
		columns.close();
		for (String key : values.keySet()) {
			if (!known.contains(key.toLowerCase())) {
				mDatabase.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(key));
			}
		}
	}

	/** The selection, narrowed to the item's row where the URI names one; its values go to args. */
	private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
		if (selectionArgs != null) {
			for (String arg : selectionArgs) {
				args.add(arg);
			}
		}
		if (!isItem(uri)) {
			return selection;
		}
		args.add(uri.getLastPathSegment());
		return (TextUtils.isEmpty(selection) ? "" : "(" + selection + ") AND ") + MediaStore.MediaColumns._ID + "=?";
	}

	private static boolean isItem(Uri uri) {
		String last = uri.getLastPathSegment();
		return !TextUtils.isEmpty(last) && TextUtils.isDigitsOnly(last);
	}

	private static String quote(String name) {
		return '"' + name.replace("\"", "\"\"") + '"';
	}
}
