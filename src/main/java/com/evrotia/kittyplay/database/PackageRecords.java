/*
 * Stores and reads package rows in the play table through PlayColumns.CONTENT_URI, mapping them to
 * and from PackageInfo. A row is identified by its wid and type_id pair. savePackage asks
 * hasPackage whether that pair exists, then updates the row or inserts a new one;
 * buildPackageValues supplies the values in both cases. getRecordByPackage looks a row up by
 * package name instead, and isDownloaded reads the status of one (type_id, wid) row.
 */
package com.evrotia.kittyplay.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import unnamed.PackageInfo;

public class PackageRecords {
	/**
	 * Returns the wid, type id and name of the first row whose package_name matches, or null when
	 * no row matches.
	 */
	public static PackageInfo getRecordByPackage(Context context, String packageName) {
		Cursor cursor = null;
		PackageInfo info = null;
		try {
			cursor = context.getContentResolver().query(
					PlayColumns.CONTENT_URI,
					new String[] { PlayColumns.WID, PlayColumns.TYPE_ID, PlayColumns.NAME },
					PlayColumns.PACKAGE_NAME + "=?", new String[] { packageName }, null);
			if (!cursor.moveToNext()) {
				return null;
			}
			info = new PackageInfo();
			info.wid = cursor.getInt(0);
			info.typeId = cursor.getInt(1);
			info.name = cursor.getString(2);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return info;
	}

	/**
	 * Empty strings and a non-positive download time are skipped, so an update keeps the stored
	 * values for those columns. wid, type id and download status are always written.
	 */
	private static ContentValues buildPackageValues(PackageInfo packageInfo) {
		ContentValues values = new ContentValues();
		values.put(PlayColumns.WID, packageInfo.wid);
		values.put(PlayColumns.TYPE_ID, packageInfo.typeId);
		values.put(PlayColumns.DOWNLOAD_STATUS, packageInfo.downloadStatus);
		if (!TextUtils.isEmpty(packageInfo.packageName)) {
			values.put(PlayColumns.PACKAGE_NAME, packageInfo.packageName);
		}
		if (!TextUtils.isEmpty(packageInfo.name)) {
			values.put(PlayColumns.NAME, packageInfo.name);
		}
		if (!TextUtils.isEmpty(packageInfo.previewUrl)) {
			values.put(PlayColumns.PREVIEW_URL, packageInfo.previewUrl);
		}
		if (!TextUtils.isEmpty(packageInfo.size)) {
			values.put(PlayColumns.SIZE, packageInfo.size);
		}
		if (packageInfo.downloadTime > 0) {
			values.put(PlayColumns.DOWNLOAD_TIME, packageInfo.downloadTime);
		}
		return values;
	}

	public static void savePackage(Context context, PackageInfo packageInfo) {
		// The existence check and the update use the same wid and type id, so the update changes
		// exactly the rows that hasPackage found.
		if (hasPackage(context, packageInfo.typeId, packageInfo.wid))
			updatePackage(context, packageInfo);
		else
			insertPackage(context, packageInfo);
	}

	public static boolean hasPackage(Context context, int typeId, int wid) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					PlayColumns.CONTENT_URI,
					null,
					PlayColumns.WID + "=? AND " + PlayColumns.TYPE_ID + "=?",
					new String[] { String.valueOf(wid), String.valueOf(typeId) }, null);
			if (cursor == null) {
				return false;
			}

			return cursor.moveToNext();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static void insertPackage(Context context, PackageInfo packageInfo) {
		ContentValues values = buildPackageValues(packageInfo);
		context.getContentResolver().insert(PlayColumns.CONTENT_URI, values);
	}

	public static boolean isDownloaded(Context context, int typeId, int wid) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					PlayColumns.CONTENT_URI,
					new String[] { PlayColumns.DOWNLOAD_STATUS },
					PlayColumns.WID + "=? AND " + PlayColumns.TYPE_ID + "=?",
					new String[] { String.valueOf(wid), String.valueOf(typeId) }, null);
			if (!cursor.moveToNext()) {
				return false;
			}
			// True only when the stored download status equals 5. A missing row gives false.
			return cursor.getInt(0) == 5;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static void updatePackage(Context context, PackageInfo packageInfo) {
		ContentValues values = buildPackageValues(packageInfo);
		context.getContentResolver().update(
				PlayColumns.CONTENT_URI,
				values,
				PlayColumns.WID + "=? AND " + PlayColumns.TYPE_ID + "=?",
				new String[] { String.valueOf(packageInfo.wid), String.valueOf(packageInfo.typeId) });
	}
}
