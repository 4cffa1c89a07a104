/*
 * Writes, reads and clears rows of the guess_you_like table through the shared AppManagerDatabase.
 * Inserts bind values by position, while reads map columns by name through
 * genGuessYouLikeDataBean. None of these methods is synchronized.
 */
package com.evrotia.kittyplay.provider;

import static com.evrotia.kittyplay.provider.IDatabase.*;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GuessYouLikeDatabaseHandler {

	private AppManagerDatabase mDatabase;

	public GuessYouLikeDatabaseHandler(AppManagerDatabase database) {
		mDatabase = database;
	}

	/**
	 * The seven values follow the column order of CREATE_GUESS_YOU_LIKE_TABLE_SQL (mapid, typeId,
	 * package, name, type, preview_url, download_url); a failed insert is printed and dropped.
	 */
	public void insertGuessYouLikeData(GuessYouLikeDataBean data) {
		SQLiteDatabase db = mDatabase.getDatabase();
		try {
			db.execSQL("INSERT into " + GUESS_YOU_LIKE_TABLE_NAME + " values(?, ?, ?, ?, ?, ?, ?)",
					new Object[] {
					data.getAppId(),
							data.getTypeId(),
							data.getPkgName(),
							data.getThemeName(),
							data.getType(),
							data.getPreviewUrl(),
							data.getDownloadUrl(),
					});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns every row in SQLite's default order, since there is no ORDER BY; an empty table
	 * gives an empty list.
	 */
	public List<GuessYouLikeDataBean> queryAllGuessYouLikeData() {
		List<GuessYouLikeDataBean> list = new ArrayList<GuessYouLikeDataBean>();
		SQLiteDatabase db = mDatabase.getDatabase();
		Cursor cursor = db.rawQuery("SELECT * from " + GUESS_YOU_LIKE_TABLE_NAME, null);
		while (cursor.moveToNext()) {
			list.add(genGuessYouLikeDataBean(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * Deletes all rows with no condition.
	 */
	public void deleteAllGuessYouLikeData() {
		SQLiteDatabase db = mDatabase.getDatabase();
		db.execSQL("DELETE from " + GUESS_YOU_LIKE_TABLE_NAME);
	}

	/**
	 * The app id comes from the mapid column and the theme name from the name column; type and
	 * themeName are then passed in the constructor's own order.
	 */
	private GuessYouLikeDataBean genGuessYouLikeDataBean(Cursor cursor) {
		String appId = cursor.getString(cursor.getColumnIndex(MAP_ID));
		String typeId = cursor.getString(cursor.getColumnIndex(TYPE_ID));
		String pkgName = cursor.getString(cursor.getColumnIndex(PACKAGE_NAME));
		String themeName = cursor.getString(cursor.getColumnIndex(NAME));
		String type = cursor.getString(cursor.getColumnIndex(TYPE));
		String previewUrl = cursor.getString(cursor.getColumnIndex(PREVIEW_URL));
		String downloadUrl = cursor.getString(cursor.getColumnIndex(DOWNLOAD_URL));
		return new GuessYouLikeDataBean(appId, typeId, pkgName, type, themeName, previewUrl, downloadUrl);
	}

}
