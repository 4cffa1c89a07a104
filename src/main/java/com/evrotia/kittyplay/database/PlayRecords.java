/*
 * Keeps download and collection records in the play table through PlayColumns.CONTENT_URI, one row
 * per (type_id, wid) pair. saveTask and saveItem each call hasTask to choose between updating that
 * pair and inserting a new row; saveTask builds its values from a DownloadRequest and saveItem
 * from a BaseData item. getTask, isCollected and the two list methods read the rows back, checking
 * stored save paths against the file system where a file is expected.
 */
package com.evrotia.kittyplay.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.BaseData;

import java.io.File;
import java.util.ArrayList;

import unnamed.DownloadInfo;
import unnamed.DownloadRequest;

public class PlayRecords {
	/**
	 * An id or typeId of 0 is rejected because those two fields are the row key. Optional fields
	 * are written only when set, so an update never replaces stored values with blanks. The
	 * download status is always written.
	 */
	private static ContentValues buildTaskValues(DownloadRequest task) {
		if (task == null || task.id == 0 || task.typeId == 0) {
			throw new IllegalArgumentException("task or task.id or task.type is illegal.");
		}

		ContentValues values = new ContentValues();
		values.put(PlayColumns.WID, task.id);
		values.put(PlayColumns.TYPE_ID, task.typeId);
		values.put(PlayColumns.DOWNLOAD_STATUS, task.state);
		if (task.downloadTime > 0) {
			values.put(PlayColumns.DOWNLOAD_TIME, task.downloadTime);
		}

		if (!TextUtils.isEmpty(task.name)) {
			values.put(PlayColumns.NAME, task.name);
		}
		if (task.size > 0) {
			values.put(PlayColumns.SIZE, task.size);
		}
		if (!TextUtils.isEmpty(task.savePath)) {
			values.put(PlayColumns.SAVE_PATH, task.savePath);
		}
		if (!TextUtils.isEmpty(task.downloadUrl)) {
			values.put(PlayColumns.DOWNLOAD_URL, task.downloadUrl);
		}
		if (!TextUtils.isEmpty(task.previewUrl)) {
			values.put(PlayColumns.PREVIEW_URL, task.previewUrl);
		}

		return values;
	}

	/**
	 * Collects the save paths of wallpaper rows with download status 5, oldest download time
	 * first, keeping only non-empty paths whose file still exists. For example, three such rows
	 * where one file was removed give a list of two paths.
	 */
	public static ArrayList getWallpaperSavePaths(Context context) {
		ArrayList paths = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(PlayColumns.CONTENT_URI, new String[] {PlayColumns.SAVE_PATH},
					PlayColumns.TYPE_ID + "=? AND " + PlayColumns.DOWNLOAD_STATUS + "=?",
					new String[] {String.valueOf(PrimaryTab.Wallpaper.getId()), String.valueOf(5)},
					PlayColumns.DOWNLOAD_TIME + " ASC");
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (!TextUtils.isEmpty(path) && new File(path).exists()) {
					paths.add(path);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return paths;
	}

	public static void saveTask(Context context, DownloadRequest task) {
		// Requests with typeId 100 are never written. For other requests, an existing (type_id,
		// wid) row is updated and a missing one is inserted.
		if (task.typeId != 100) {
			if (hasTask(context, task.typeId, task.id))
				updateTask(context, task);
			else
				insertTask(context, task);
		}

	}

	/**
	 * The selection puts type_id first, so the argument array must list typeId before wid.
	 */
	public static boolean hasTask(Context context, int typeId, int wid) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					PlayColumns.CONTENT_URI,
					null,
					PlayColumns.TYPE_ID + "=? AND " + PlayColumns.WID + "=?",
					new String[] { String.valueOf(typeId),
							String.valueOf(wid) }, null);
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

	/**
	 * Returns true when the update touched a row or the insert returned a URI. The update path
	 * changes only the name, the preview URL and the collected flag, keeping the stored size and
	 * download fields; expectSize is written only for a new row. The boolean is stored as 1 or 0.
	 */
	public static boolean saveItem(Context context, int typeId, BaseData item, long expectSize,
			boolean isCollected) {
		boolean retValue = false;
		if (hasTask(context, typeId, item.id)) {
			ContentValues values = new ContentValues();
			values.put(PlayColumns.NAME, item.name);
			values.put(PlayColumns.PREVIEW_URL, item.previewUrl);
			values.put(PlayColumns.IS_COLLECTED, isCollected);
			int count = context.getContentResolver().update(
					PlayColumns.CONTENT_URI,
					values,
					PlayColumns.TYPE_ID + "=? AND " + PlayColumns.WID + "=?",
					new String[] { String.valueOf(typeId), String.valueOf(item.id) });
			retValue = count > 0;
		} else {
			ContentValues values = new ContentValues();
			values.put(PlayColumns.WID, item.id);
			values.put(PlayColumns.TYPE_ID, typeId);
			values.put(PlayColumns.NAME, item.name);
			values.put(PlayColumns.SIZE, expectSize);
			values.put(PlayColumns.PREVIEW_URL, item.previewUrl);
			values.put(PlayColumns.IS_COLLECTED, isCollected);
			Uri uri = context.getContentResolver().insert(PlayColumns.CONTENT_URI, values);
			retValue = uri != null;
		}

		return retValue;
	}

	/**
	 * Returns null when no row matches. A row with status 5 whose file exists and is at least the
	 * stored size yields state 5 with its path; any other row yields only its stored state. For
	 * example, status 5 with size 1000 and an 800-byte file gives state 5 without a path being
	 * set.
	 */
	public static DownloadInfo getTask(Context context, int typeId, int wid) {
		DownloadInfo downloadInfo = null;
		Cursor cursor = null;

		try {
			cursor = context.getContentResolver().query(
					PlayColumns.CONTENT_URI,
					new String[] { PlayColumns.SAVE_PATH, PlayColumns.DOWNLOAD_STATUS,
							PlayColumns.SIZE },
					PlayColumns.TYPE_ID + "=? AND " + PlayColumns.WID + "=?",
					new String[] { String.valueOf(typeId), String.valueOf(wid) }, null);
			if (cursor.moveToNext()) {
				String path = cursor.getString(0);
				int status = cursor.getInt(1);
				long size = cursor.getLong(2);
				if (!TextUtils.isEmpty(path)) {
					 File file = new File(path);
					if (status == 5 && file.exists()
							&& file.length() >= size) {
						downloadInfo = new DownloadInfo();
						downloadInfo.filePath = path;
						downloadInfo.state = 5;
						return downloadInfo;
					}
				}
				downloadInfo = new DownloadInfo();
				downloadInfo.state = status;
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return downloadInfo;
	}

	/**
	 * Returns the non-empty preview URLs of wallpaper rows whose collected flag is 1, in the order
	 * the provider returns them.
	 */
	public static ArrayList getCollectedPreviewUrls(Context context) {
		ArrayList previewUrls = new ArrayList();
		Cursor cursor = null;
		
		try {
			cursor = context.getContentResolver().query(
					PlayColumns.CONTENT_URI,
					new String[] { PlayColumns.PREVIEW_URL },
					PlayColumns.IS_COLLECTED + "=1 AND " + PlayColumns.TYPE_ID + "=?",
					new String[] { String.valueOf(PrimaryTab.Wallpaper.getId()) }, null);
			while (cursor.moveToNext()) {
				String url = cursor.getString(0);
				if (!TextUtils.isEmpty(url)) {
					previewUrls.add(url);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}	
		}
		
		return previewUrls;
	}

	/**
	 * insertTask and updateTask both go through buildTaskValues, so an illegal id or typeId throws
	 * before the resolver is called.
	 */
	private static void insertTask(Context context, DownloadRequest task) {
		ContentValues values = buildTaskValues(task);
		context.getContentResolver().insert(PlayColumns.CONTENT_URI, values);
	}

	private static void updateTask(Context context, DownloadRequest task) {
		ContentValues values = buildTaskValues(task);
		// The update targets the same (type_id, wid) pair that hasTask checked in saveTask.
		context.getContentResolver().update(
				PlayColumns.CONTENT_URI,
				values,
				PlayColumns.TYPE_ID + "=? AND " + PlayColumns.WID + "=?",
				new String[] { String.valueOf(task.typeId), String.valueOf(task.id) });
	}

	/**
	 * Checks that the row exists, then reads the flag in a second query. Returns false for a
	 * missing row and for any value other than 1.
	 */
	public static boolean isCollected(Context context, int typeId, int wid) {
		boolean retValue = false;
		if (hasTask(context, typeId, wid)) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(
						PlayColumns.CONTENT_URI,
						new String[] { PlayColumns.IS_COLLECTED },
						PlayColumns.TYPE_ID + "=? AND " + PlayColumns.WID + "=?",
						new String[] { String.valueOf(typeId), String.valueOf(wid) }, null);
				if (cursor != null && cursor.moveToNext()) {
					retValue = cursor.getInt(0) == 1;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return retValue;
	}
}
