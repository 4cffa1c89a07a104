/*
 * Stores emoji pack rows in the emojin table of the shared AppManagerDatabase and implements the
 * collect operations for ExpressionInfoBean on the same rows. Rows read back as beans go through
 * genEmojiDataBean. Flags are written as the text of String.valueOf, "true" or "false", and every
 * query compares against that same text. A row can be downloaded, collected or both. collect adds
 * a row marked not downloaded when none exists, and updateEmoji never touches the collected flag.
 */
package com.evrotia.kittyplay.provider;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.protocol.ExpressionInfoBean;

import java.util.ArrayList;
import java.util.List;

public class EmojiDatabaseHandler implements ICollectHander<ExpressionInfoBean, EmojiDataBean> {

	private AppManagerDatabase mDatabase;
	
	public EmojiDatabaseHandler(AppManagerDatabase database){
		this.mDatabase = database;
	}
	
	/**
	 * Returns rows whose is_download text matches the argument, newest download_time first; the
	 * list is empty when none match.
	 */
	public synchronized List<EmojiDataBean> queryAllEmoji(boolean isDownloaded){
		List<EmojiDataBean> emojiDataBeans = new ArrayList<EmojiDataBean>();
		SQLiteDatabase database = mDatabase.getDatabase();
		String sql = "SELECT * from emojin where is_download = ?  order by download_time desc";
		Cursor cursor = database.rawQuery(sql, new String[] {String.valueOf(isDownloaded)});
		while (cursor.moveToNext()) {
			EmojiDataBean dataBean = genEmojiDataBean(cursor);
			emojiDataBeans.add(dataBean);
		}
		cursor.close();
		return emojiDataBeans;
	}
	
	/**
	 * Returns the first row with this map id whatever its download state, or null when there is
	 * none or the query throws.
	 */
	public synchronized EmojiDataBean checkEmojiExist(String mapid){
		SQLiteDatabase database;
		String sql;
		Cursor cursor = null;
		EmojiDataBean emojiDataBean = null;
		try {
			database = mDatabase.getDatabase();
			sql = "SELECT * from emojin where mapid = ? ";
			cursor = database.rawQuery(sql, new String[] { mapid });
			if (cursor.moveToNext()) {
				emojiDataBean = genEmojiDataBean(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return emojiDataBean;
	}
	
	/**
	 * Like the one-argument lookup, but the row must also have the given is_download state.
	 */
	public synchronized EmojiDataBean checkEmojiExist(String mapId, boolean hasDownload) {
		SQLiteDatabase database;
		String sql;
		Cursor cursor = null;
		EmojiDataBean emojiDataBean = null;
		try {
			database = mDatabase.getDatabase();
			sql = "SELECT * from emojin where mapid = ? and is_download = ? ";
			cursor = database.rawQuery(sql, new String[] { mapId, String.valueOf(hasDownload) });
			if (cursor.moveToNext()) {
				emojiDataBean = genEmojiDataBean(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return emojiDataBean;
	}
	
	public synchronized void insertEmoji(EmojiDataBean dataBean){
		SQLiteDatabase database = mDatabase.getDatabase();
		// There is no column list, so the nine values must stay in the table's own column order.
		// An SQLException is printed, no row is written and the exception is thrown again.
		String sql = "INSERT into emojin values(?, ?, ?, ?, ?, ?, ?, ?, ?)";
		try {
			database.execSQL(sql, new Object[]{
					dataBean.getmMapId(), dataBean.getmName(),
					dataBean.getmSize(), dataBean.getmAuthor(),
					dataBean.getmDownloadurl(), String.valueOf(dataBean.getIsDownloadFinish()),
					dataBean.getmPath(), dataBean.getmDownloadTime(),
					String.valueOf(dataBean.isCollected())});
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Matched by mapid; is_collected is left out of the SET list, so collecting survives a
	 * download update. When no row has the map id, nothing changes.
	 */
	public synchronized void updateEmoji(EmojiDataBean dataBean){
		SQLiteDatabase database = mDatabase.getDatabase();
		String sql = "UPDATE emojin set name=?, size=?, author=?, download_url=?, is_download=?, path=?, download_time=? where mapid=?";
		database.execSQL(sql, new Object[]{
				dataBean.getmName(), dataBean.getmSize(), dataBean.getmAuthor(), dataBean.getmDownloadurl(), String.valueOf(dataBean.getIsDownloadFinish()), 
				dataBean.getmPath(), dataBean.getmDownloadTime(), dataBean.getmMapId()});
	}
	
	/**
	 * Deletes the row whatever its collected state; an unknown map id deletes nothing.
	 */
	public synchronized void deleteEmojiById(String mapId){
		SQLiteDatabase database = mDatabase.getDatabase();
		String sql = "DELETE from emojin where mapid=?";
		database.execSQL(sql, new String[]{mapId});
	}

	/**
	 * Removes every emoji row, collected ones included.
	 */
	public synchronized void deleteEmojiFont(){
		SQLiteDatabase database = mDatabase.getDatabase();
		String sql = "DELETE from emojin";
		database.execSQL(sql);
	}
	
	/**
	 * True only when a row with is_download 'true' exists; a failed query leaves the result false.
	 */
	public synchronized boolean isAvailRecordsExist(){
		Cursor cursor = null;
		boolean isAvailRecordsExist = false;
		try {
			cursor = mDatabase.getDatabase().query(
					"emojin",
					null,
					"is_download = 'true'",
					null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			int count = cursor.getCount();
			if (count > 0) {
				isAvailRecordsExist = true;
			} else {
				isAvailRecordsExist = false;
			}
			cursor.close();
		}
		return isAvailRecordsExist;
	}
	
	/**
	 * is_collected is read, so a bean built here reports isCollected() true only for 'true'.
	 * download_time is read as text and parsed, so a null or non-numeric value throws
	 * NumberFormatException. A null is_download throws NullPointerException.
	 */
	private EmojiDataBean genEmojiDataBean(Cursor cursor) {
		String mapId = cursor.getString(cursor
				.getColumnIndex("mapid"));
		String name = cursor.getString(cursor
				.getColumnIndex("name"));
		String size = cursor.getString(cursor
				.getColumnIndex("size"));
		String author = cursor.getString(cursor
				.getColumnIndex("author"));
		String downloadUrl = cursor.getString(cursor
				.getColumnIndex("download_url"));
		String path = cursor.getString(cursor
				.getColumnIndex("path"));
		String downloadTime = cursor.getString(cursor
				.getColumnIndex("download_time"));
		String isDownloadedStr = cursor.getString(cursor
				.getColumnIndex("is_download"));
		boolean isDownloaded = isDownloadedStr.equals("true");
		EmojiDataBean dataBean = new EmojiDataBean(mapId, name, size, author,
				downloadUrl, path, Long.parseLong(downloadTime), isDownloaded);
		dataBean.setIsCollected("true".equals(cursor.getString(cursor
				.getColumnIndex("is_collected"))));
		return dataBean;
	}

	
	//--------------------collect----------------------
	
	@Override
	public void collect(ExpressionInfoBean object) {
		if (object != null) {
			// The long map id becomes text for the lookup, for example 57 becomes "57".
			EmojiDataBean dataBean = checkEmojiExist("" + object.getMapID());
			// An existing row, downloaded or not, only has is_collected set to 'true'. Otherwise a
			// new row is inserted marked collected but not downloaded, with the current time and
			// the path from DetailPageBinder.getDownloadUrl.
			if (dataBean != null) {
				//数据库存在此数据则update
				updateCollected(object.getMapID(), true);
			} else {
				//数据库不存在此数据则insert
				dataBean = EmojiDataBean.toEmojiDataBean(object,
						DetailPageBinder.getDownloadUrl(object.getDownloadURL()));
				// Set before insertEmoji because the insert writes isCollected() into the last
				// column.
				dataBean.setIsCollected(true);
				insertEmoji(dataBean);
			}
		}
	}

	/**
	 * Binds isCollected as "true" or "false" and the map id as a long; a row that does not exist
	 * is not created.
	 */
	@Override
	public void updateCollected(long mapid, boolean isCollected) {
		SQLiteDatabase database = mDatabase.getDatabase();
		String sql = "UPDATE emojin set is_collected=? where mapid=?";
		database.execSQL(sql, new Object[] { String.valueOf(isCollected), mapid });
	}

	/**
	 * Returns rows whose is_collected text matches, newest download_time first; a row with a NULL
	 * is_collected matches neither true nor false.
	 */
	@Override
	public List<EmojiDataBean> queryCollects(boolean isCollected) {
		List<EmojiDataBean> emojiDataBeans = new ArrayList<EmojiDataBean>();
		SQLiteDatabase database = mDatabase.getDatabase();
		String sql = "SELECT * from emojin where is_collected = ?  order by download_time desc";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(isCollected) });
		while (cursor.moveToNext()) {
			EmojiDataBean dataBean = genEmojiDataBean(cursor);
			emojiDataBeans.add(dataBean);
		}
		cursor.close();
		return emojiDataBeans;
	}

	/**
	 * Only clears the flag, so the row and any download record stay; a null object is ignored.
	 */
	@Override
	public void cancelCollect(ExpressionInfoBean object) {
		if (object != null) {
			updateCollected(object.getMapID(), false);
		}
	}

	/**
	 * False for a null object, when no row with this map id is marked 'true', and when the query
	 * throws.
	 */
	@Override
	public boolean isCollected(ExpressionInfoBean object) {
		boolean isRateExist = false;
		if (object == null) {
			return false;
		}
		
		Cursor cursor = null;
		try {
			SQLiteDatabase database = mDatabase.getDatabase();
			String sql = "SELECT * from emojin where mapid = ? and is_collected='true'";
			// The long id is turned into text the same way as in the collect lookup.
			cursor = database.rawQuery(sql, new String[] { object.getMapID() + "" });

			if (cursor.getCount() > 0) {
				isRateExist = true;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isRateExist;
	}
}
