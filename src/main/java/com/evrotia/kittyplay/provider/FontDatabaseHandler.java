/*
 * Stores and reads font records in the font table through the shared AppManagerDatabase, and
 * implements the collect and uncollect contract for FontInfoBean items. Booleans are written to
 * text columns as the strings "true" or "false", so every filter binds String.valueOf of a
 * boolean, and genFontData parses the strings back as it turns each cursor row into a
 * FontDataBean. collect first looks up a row by map id, then either sets its collected flag
 * through updateCollected or builds and inserts a new collected row. The plain CRUD methods are
 * synchronized on the handler, but the ICollectHander methods are not, so collect takes the lock
 * separately for its lookup and its insert.
 */
package com.evrotia.kittyplay.provider;

import static com.evrotia.kittyplay.provider.IDatabase.*;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.kittyplay.protocol.FontInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontDatabaseHandler implements
		ICollectHander<FontInfoBean, FontDataBean> {

	/**
	 * Every method fetches the SQLiteDatabase from here at the start of each operation instead of
	 * keeping its own reference.
	 */
	private AppManagerDatabase mDatabase;

	public FontDatabaseHandler(AppManagerDatabase database) {
		mDatabase = database;
	}

	/**
	 * Returns the rows whose download flag matches, newest download_time first, or an empty list
	 * if none match; unlike the checkFontExist lookups, query errors reach the caller.
	 */
	public synchronized List<FontDataBean> queryAllFont(boolean isDownload) {
		List<FontDataBean> list = new ArrayList<FontDataBean>();
		SQLiteDatabase db = mDatabase.getDatabase();
		Cursor cursor = db.rawQuery("SELECT * from " + TABLE_FONT_NAME
				+ " where " + IS_DOWNLOAD + " = ?" + " " + "order by "
				+ DOWNLOAD_TIME + " " + "desc", new String[] { String
				.valueOf(isDownload) });
		while (cursor.moveToNext()) {
			list.add(genFontData(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns the first row matching both the map id and the download state, or null when nothing
	 * matches or any exception occurs, because the catch swallows it; with no ORDER BY, SQLite
	 * decides which of several duplicate rows wins.
	 */
	public synchronized FontDataBean checkFontExist(String mapId,
			boolean isDownload) {
		FontDataBean fontData = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = mDatabase.getDatabase();
			cursor = db.rawQuery("SELECT * from " + TABLE_FONT_NAME
					+ " where " + MAP_ID + " = ? and " + IS_DOWNLOAD + " = ? ",
					new String[] { mapId, String.valueOf(isDownload) });
			if (cursor.moveToNext()) {
				fontData = genFontData(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return fontData;
	}

	/**
	 * Same lookup by map id alone, whatever the download state; collect uses it to choose between
	 * updating and inserting.
	 */
	public synchronized FontDataBean checkFontExist(String mapId) {
		FontDataBean fontData = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = mDatabase.getDatabase();
			cursor = db.rawQuery("SELECT * from " + TABLE_FONT_NAME
					+ " where " + MAP_ID + " = ?", new String[] { mapId });
			if (cursor.moveToNext()) {
				fontData = genFontData(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return fontData;
	}

	/**
	 * Finds the first row with this package name, returning null on no match or on any swallowed
	 * exception.
	 */
	public synchronized FontDataBean checkFontExistByPkgName(String pkgName) {
		FontDataBean fontData = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = mDatabase.getDatabase();
			cursor = db.rawQuery("SELECT * from " + TABLE_FONT_NAME
					+ " where " + PACKAGE_NAME + " = ? ",
					new String[] { pkgName });
			if (cursor.moveToNext()) {
				fontData = genFontData(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return fontData;
	}

	/**
	 * Positional insert: the 17 values must follow the column order of TABLE_FONT_SQL exactly,
	 * from mapid to is_collected, so adding or reordering a column there means changing this array
	 * too. An SQLException is printed and dropped, so the caller cannot tell a failed insert from
	 * a successful one, and no duplicate check happens here.
	 */
	public synchronized void insertFont(FontDataBean fontData) {
		SQLiteDatabase db = mDatabase.getDatabase();
		try {
			db.execSQL("INSERT into " + TABLE_FONT_NAME + " values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] {
					fontData.getmMapid(),
							fontData.getmName(),
							fontData.getmSize(),
							fontData.getmAuthor(),
							fontData.getmIcon(),
							fontData.getmPic(),
							fontData.getmDownloadurl(),
							String.valueOf(fontData.getIsDownloadFinish()),
							fontData.getmPath(),
							String.valueOf(fontData.ismIsDefault()),
							String.valueOf(fontData.ismIsCurrent()),
							fontData.getmPkgName(),
							fontData.getmMaxSdk(),
							fontData.getmDownType(),
							fontData.getmDownloadTime(),
							fontData.getmMd5(),
							String.valueOf(fontData.isCollected())
					});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites every column except mapid and is_collected on the rows whose mapid matches, so a
	 * collected flag set through updateCollected survives a full update. md5 is bound before
	 * download_time to follow the SET clause, not the table order. Errors are not caught, and a
	 * map id with no row changes nothing.
	 */
	public synchronized void updateFont(FontDataBean fontData) {
		SQLiteDatabase db = mDatabase.getDatabase();
		db.execSQL("UPDATE "
				+ TABLE_FONT_NAME
				+ " set "
				+ NAME
				+ "=?,"
				+ SIZE
				+ "=?,"
				+ AUTHOR
				+ "=?,"
				+ FONT_ICON
				+ "=?,"
				+ FONT_PIC
				+ "=?,"
				+ DOWNLOAD_URL
				+ "=?,"
				+ IS_DOWNLOAD
				+ "=?,"
				+ SAVE_PATH
				+ "=?,"
				+ FONT_IS_DEFAULT
				+ "=?,"
				+ FONT_IS_CURRENT
				+ "=?,"
				+ PACKAGE_NAME
				+ "=?,"
				+ FONT_MAX_SDK + "=?," + FONT_DOWN_TYPE + "=?," + MD5 + "=?,"
				+ DOWNLOAD_TIME + "=?" + " where " + MAP_ID + "=?",
				new Object[] {
				fontData.getmName(),
						fontData.getmSize(),
						fontData.getmAuthor(),
						fontData.getmIcon(),
						fontData.getmPic(),
						fontData.getmDownloadurl(),
						String.valueOf(fontData.getIsDownloadFinish()),
						fontData.getmPath(),
						String.valueOf(fontData.ismIsDefault()),
						String.valueOf(fontData.ismIsCurrent()),
						fontData.getmPkgName(),
						fontData.getmMaxSdk(),
						fontData.getmDownType(),
						fontData.getmMd5(),
						fontData.getmDownloadTime(),
						fontData.getmMapid()
				});
	}

	/**
	 * Removes every row with this map id, duplicates included, whatever its download or collected
	 * state.
	 */
	public synchronized void deleteFontById(String mapId) {
		SQLiteDatabase db = mDatabase.getDatabase();
		db.execSQL("DELETE from " + TABLE_FONT_NAME + " where " + MAP_ID + "=?",
				new String[] { mapId });
	}

	/**
	 * Empties the whole font table, collected rows included.
	 */
	public synchronized void deleteAllFont() {
		SQLiteDatabase db = mDatabase.getDatabase();
		db.execSQL("DELETE from " + TABLE_FONT_NAME);
	}

	/**
	 * True when at least one row has is_download stored as 'true'; a failed query is printed and
	 * reported as false.
	 */
	public synchronized boolean isAvailRecordsExist() {
		Cursor query = null;
		boolean result = false;
		try {
			SQLiteDatabase db = mDatabase.getDatabase();
			query = db.query(TABLE_FONT_NAME, null, IS_DOWNLOAD + " = 'true'",
					null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (query != null) {
			result = query.getCount() > 0;
			query.close();
		}
		return result;
	}

	/**
	 * Maps the current cursor row by column name, so it does not depend on column order. isDefault
	 * and isCurrent go through Boolean.parseBoolean, which gives false for null or any text other
	 * than "true" in any case, while is_download must equal "true" exactly. download_time must
	 * parse as a long and is_download must be non-null, or this throws. is_collected is not read
	 * at all.
	 */
	private FontDataBean genFontData(Cursor cursor) {
		String mapId = cursor.getString(cursor.getColumnIndex(MAP_ID));
		String name = cursor.getString(cursor.getColumnIndex(NAME));
		String size = cursor.getString(cursor.getColumnIndex(SIZE));
		String author = cursor.getString(cursor.getColumnIndex(AUTHOR));
		String icon = cursor.getString(cursor.getColumnIndex(FONT_ICON));
		String pic = cursor.getString(cursor.getColumnIndex(FONT_PIC));
		String downloadurl = cursor.getString(cursor
				.getColumnIndex(DOWNLOAD_URL));
		String path = cursor.getString(cursor.getColumnIndex(SAVE_PATH));
		String isDefault = cursor.getString(cursor
				.getColumnIndex(FONT_IS_DEFAULT));
		String isCurrent = cursor.getString(cursor
				.getColumnIndex(FONT_IS_CURRENT));
		String downloadTimeStr = cursor.getString(cursor
				.getColumnIndex(DOWNLOAD_TIME));
		String downType = cursor.getString(cursor
				.getColumnIndex(FONT_DOWN_TYPE));
		String maxSdk = cursor.getString(cursor.getColumnIndex(FONT_MAX_SDK));
		String pkgName = cursor.getString(cursor.getColumnIndex(PACKAGE_NAME));
		String IsDownload = cursor.getString(cursor
				.getColumnIndex(IS_DOWNLOAD));
		String md5 = cursor.getString(cursor.getColumnIndex(MD5));
		return new FontDataBean(mapId, name, size, author, icon, pic,
				downloadurl, path, Boolean.parseBoolean(isDefault),
				Boolean.parseBoolean(isCurrent), pkgName, maxSdk, downType,
				Long.parseLong(downloadTimeStr), IsDownload.equals("true"), md5);
	}

	/**
	 * The numeric map id is turned into a string for the lookup, so 1024 becomes "1024". An
	 * existing row, downloaded or not, only has its collected flag set; otherwise a new bean is
	 * built with both boolean arguments false and the -256L value, marked collected and inserted.
	 * A null bean is ignored.
	 */
	@Override
	public void collect(FontInfoBean objectCollect) {
		if (objectCollect != null) {
			String mapId = "" + objectCollect.getMapID();
			FontDataBean fontData = checkFontExist(mapId);
			if (fontData != null) {
				updateCollected(objectCollect.getMapID(), true);
			} else {
				// The local path may be a folder or already the full file path.
				fontData = FontDataBean.toFontDataBean(objectCollect,
						false, false, -256L, joinFontPath(objectCollect.getFontFileLocalPath(), objectCollect.getFontFileName()));
				fontData.setIsCollected(true);
				insertFont(fontData);
			}
		}
	}

	/**
	 * Joins a folder and a file name without doubling either part. With "/" as the separator,
	 * ("/sdcard/fonts", "a.ttf") and ("/sdcard/fonts/", "a.ttf") both give "/sdcard/fonts/a.ttf",
	 * and "/sdcard/fonts/a.ttf" is returned unchanged. A null or empty path, or a null name, falls
	 * back to plain concatenation, where Java renders null as "null".
	 */
	private static String joinFontPath(String localPath, String fileName) {
		if (localPath == null || localPath.length() == 0 || fileName == null) {
			return localPath + fileName;
		}
		if (localPath.endsWith(fileName)) {
			return localPath;
		}
		if (localPath.endsWith(File.separator)) {
			return localPath + fileName;
		}
		return localPath + File.separator + fileName;
	}

	/**
	 * Writes the flag as text to every row with this map id; if no row matches, the table is left
	 * unchanged.
	 */
	@Override
	public void updateCollected(long mapID, boolean isCollected) {
		SQLiteDatabase db = mDatabase.getDatabase();
		db.execSQL("UPDATE " + TABLE_FONT_NAME + " set " + IS_COLLECTED
				+ "=? where " + MAP_ID + "=?", new Object[] {
				String.valueOf(isCollected), mapID });
	}

	/**
	 * Selects rows whose is_collected text equals "true" or "false", newest download_time first;
	 * rows with a NULL flag match neither value.
	 */
	@Override
	public List<FontDataBean> queryCollects(boolean isCollected) {
		List<FontDataBean> list = new ArrayList<FontDataBean>();
		SQLiteDatabase db = mDatabase.getDatabase();
		Cursor cursor = db.rawQuery("SELECT * from " + TABLE_FONT_NAME
				+ " where " + IS_COLLECTED + " = ?" + " " + "order by "
				+ DOWNLOAD_TIME + " " + "desc", new String[] { String
				.valueOf(isCollected) });
		while (cursor.moveToNext()) {
			list.add(genFontData(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * Clears the flag but keeps the row, so its download data stays.
	 */
	@Override
	public void cancelCollect(FontInfoBean objectCollect) {
		if (objectCollect != null) {
			updateCollected(objectCollect.getMapID(), false);
		}
	}

	/**
	 * True only when a row with this map id has is_collected stored as 'true'; a null bean or any
	 * exception gives false. The finally block closes the cursor even though the count is returned
	 * from inside the try.
	 */
	@Override
	public boolean isCollected(FontInfoBean bean) {
		Cursor cursor = null;
		if (bean != null) {
			try {
				SQLiteDatabase db = mDatabase.getDatabase();
				cursor = db.rawQuery("SELECT * from " + TABLE_FONT_NAME
						+ " where " + MAP_ID + " = ?" + " and " + IS_COLLECTED
						+ "='true'", new String[] { "" + bean.getMapID() });
				return cursor.getCount() > 0;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return false;
	}

}
