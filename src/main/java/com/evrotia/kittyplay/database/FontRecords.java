/*
 * Reads and writes font rows through the content resolver at FontColumns.CONTENT_URI, keyed by the
 * wid column that holds FontDetail.id. saveFont calls hasFont first and inserts only when no row
 * has that wid, so it never updates an existing row. getFont maps one row back into a FontDetail.
 */
package com.evrotia.kittyplay.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.evrotia.kittyplay.model.font.FontDetail;

public class FontRecords {
	/**
	 * Empty text fields and a non-positive size are left out, so the table defaults apply (size 0,
	 * text null). id, mapId, type and the two flip integers are always written.
	 */
	private static ContentValues buildFontValues(FontDetail font) {
		if (font == null) {
			throw new IllegalArgumentException("font or font.id is illegal.");
		}

		ContentValues values = new ContentValues();
		values.put(FontColumns.WID, font.id);
		values.put(FontColumns.MAP_ID, font.mapId);
		values.put(FontColumns.FONT_TYPE, font.type);

		if (!TextUtils.isEmpty(font.name)) {
			values.put(FontColumns.NAME, font.name);
		}
		if (font.size > 0) {
			values.put(FontColumns.SIZE, font.size);
		}
		if (!TextUtils.isEmpty(font.md5)) {
			values.put(FontColumns.MD5, font.md5);
		}
		values.put(FontColumns.FLIP_MAXSDK, font.flipMaxSdk);
		values.put(FontColumns.FLIP_DOWNLOAD_TYPE, font.flipDownloadType);
		if (!TextUtils.isEmpty(font.flipPackageName)) {
			values.put(FontColumns.FLIP_PACKAGE_NAME, font.flipPackageName);
		}

		return values;
	}

	public static void saveFont(Context context, FontDetail font) {
		// A font already stored under the same wid is left unchanged, even if its fields differ.
		if (!hasFont(context, font.id))
			insertFont(context, font);
	}

	public static boolean hasFont(Context context, int wid) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(FontColumns.CONTENT_URI, null,
					FontColumns.WID + "=?", new String[] { String.valueOf(wid) }, null);
			if (cursor != null) {
				// True when at least one row matches the wid. Any exception during the query is
				// printed and reported as false.
				return cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	public static FontDetail getFont(Context context, int wid) {
		FontDetail fontDetail = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					FontColumns.CONTENT_URI,
					new String[] { FontColumns.WID, FontColumns.MAP_ID, FontColumns.NAME,
							FontColumns.SIZE, FontColumns.FLIP_MAXSDK,
							FontColumns.FLIP_DOWNLOAD_TYPE, FontColumns.FLIP_PACKAGE_NAME,
							FontColumns.FONT_TYPE, FontColumns.MD5 }, FontColumns.WID + "=?",
					new String[] { String.valueOf(wid) }, null);
			// The column indexes follow the projection order above, so reordering the projection
			// means changing these indexes too. Only the first matching row is read, and null is
			// returned when no row matches.
			if (cursor.moveToNext()) {
				fontDetail = new FontDetail();
				fontDetail.id = cursor.getInt(0);
				fontDetail.mapId = cursor.getLong(1);
				fontDetail.name = cursor.getString(2);
				fontDetail.size = cursor.getInt(3);
				fontDetail.flipMaxSdk = cursor.getInt(4);
				fontDetail.flipDownloadType = cursor.getInt(5);
				fontDetail.flipPackageName = cursor.getString(6);
				fontDetail.type = cursor.getInt(7);
				fontDetail.md5 = cursor.getString(8);
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return fontDetail;
	}

	private static void insertFont(Context context, FontDetail font) {
		ContentValues values = buildFontValues(font);
		context.getContentResolver().insert(FontColumns.CONTENT_URI, values);
	}
}
