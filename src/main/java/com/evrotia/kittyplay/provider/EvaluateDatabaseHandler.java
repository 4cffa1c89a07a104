/*
 * Records like or dislike evaluations in the praise_on table and keeps only the current day's
 * rows. In one transaction, insertEvaluate drops rows not dated today, then adds one for the map
 * id if none remains. checkEvaluateExist reports whether a row for the map id is dated today.
 */
package com.evrotia.kittyplay.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evrotia.kittyplay.utils.DateUtil;

/**
 * <br>
 * 类描述:评价
 * <br>
 * 功能详细描述:
 *
 */
public class EvaluateDatabaseHandler {
	private AppManagerDatabase mDatabase;
	/**
	 * Type codes stored as text in the evaluateType column.
	 */
	public static final String RESOURCE_EVALUATE_TYPE_LIKE = "1";//喜欢
	public static final String RESOURCE_EVALUATE_TYPE_DISLIKE = "2";//不喜欢
	
	public EvaluateDatabaseHandler(AppManagerDatabase database){
		this.mDatabase = database;
	}
	
	/**
	 * 
	 * 判断某个资源是否被评价
	 * 
	 */
	public synchronized boolean checkEvaluateExist(String mapid){
		// A null or empty map id is never looked up and reports false.
		if (TextUtils.isEmpty(mapid)) {
			return false;
		}
		SQLiteDatabase database;
		Cursor cursor = null;
		try {
			database = mDatabase.getDatabase();
			// updateTime is written as yyyy-MM-dd HH:mm:ss, so the LIKE on today's yyyy-MM-dd
			// followed by % matches any time that day.
			String sql = "SELECT * FROM praise_on WHERE mapid = ? AND updateTime LIKE '"
					+ DateUtil.getCurrentDate("yyyy-MM-dd") + "%'";
			cursor = database.rawQuery(sql, new String[] { mapid });
			if (cursor.moveToNext()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * 
	 * 插入一条记录
	 * 
	 */
	public synchronized void insertEvaluate(String mapid,String evaluateType) {

		SQLiteDatabase database = null;
		Cursor cursor = null;		
		try {
			database = mDatabase.getDatabase();
			database.beginTransaction();
			//删除非当天的记录，当天没有此mapid的记录时再插入
			String delsql = "DELETE FROM praise_on WHERE updateTime NOT LIKE '"
					+ DateUtil.getCurrentDate("yyyy-MM-dd") + "%'";
			String sql = "INSERT INTO praise_on(mapid,evaluateType,updateTime) values(?, ?, ?)";
			database.execSQL(delsql);
			
			cursor = database.query("praise_on", new String[] {"ID"},
					" mapid = ?",
					new String[] { mapid }, null, null,
					null);
			// One evaluation per map id per day: a later call for the same map id keeps the first
			// evaluateType.
			if (!cursor.moveToNext()) {
				database.execSQL(sql, new Object[] { mapid , evaluateType, DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss")});
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If any step throws, setTransactionSuccessful is skipped and endTransaction rolls
			// back the cleanup delete as well.
			if (database != null) {
				database.endTransaction();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
