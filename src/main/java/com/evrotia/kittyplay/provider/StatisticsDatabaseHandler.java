/*
 * Buffers statistics records in the statistics table: insertStatistics appends one row per record,
 * and queryAllStatistics drains the table by reading all rows and deleting them inside one
 * transaction. genStatisticsData turns each cursor row back into a StatisticsDataBean. Both public
 * methods are synchronized on the handler, so through one instance an insert cannot interleave
 * with a drain.
 */
package com.evrotia.kittyplay.provider;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 取出统计项，然后将统计项删除
 */
public class StatisticsDatabaseHandler {
	/**
	 * Shared database wrapper; the SQLiteDatabase is fetched from it on each call.
	 */
	private AppManagerDatabase mDatabase;

	public StatisticsDatabaseHandler(AppManagerDatabase database) {
		mDatabase = database;
	}

    /**
     * 插入统计
     */
	public synchronized void insertStatistics(StatisticsDataBean data) {
		SQLiteDatabase db = null;
		try {
			db = mDatabase.getDatabase();
			// Seventeen values bind by position with no column list, so their order must follow
			// the table's columns; any exception is printed and not rethrown, so the caller gets
			// no signal of failure.
			db.execSQL(
					"INSERT into statistics values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] { data.getmProtocolNum(), data.getmTime(), data.getmMapId(),
							data.getmOperateCode(), data.getmCountry(), data.getmChannelId(),
							data.getmVersionCode(), data.getmVersionName(), data.getmEntrance(),
							data.getmTypeId(), data.getmSdkName(), data.getmPosition(),
							data.getmGoid(), data.getmRelatedObject(), data.getmRemark(), data.getRemark1(), data.getRemark3(),
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 获取所有统计项，之后将统计项删除
     */
	public synchronized List<StatisticsDataBean> queryAllStatistics() {
		List<StatisticsDataBean> statisticsDataBeans = new ArrayList<StatisticsDataBean>();
		SQLiteDatabase database = null;
		try {
			database = mDatabase.getDatabase();
			// The delete commits only if setTransactionSuccessful is reached; on an SQLException
			// it rolls back, yet rows already read are still returned and stay in the table to be
			// read again.
			database.beginTransaction();
			// Rows come ordered by the time column ascending.
			Cursor cursor = database.rawQuery("SELECT * from statistics order by time ASC", null);
			while (cursor.moveToNext()) {
				StatisticsDataBean statisticsDataBean = genStatisticsData(cursor);
				statisticsDataBeans.add(statisticsDataBean);
			}
			cursor.close();
			database.execSQL("delete from statistics");
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// database is null only when getDatabase failed, in which case no transaction was
			// begun.
			if (database != null) {
				database.endTransaction();
			}
		}
		return statisticsDataBeans;
	}

    /**
     * 游标转统计资料
     */
	private StatisticsDataBean genStatisticsData(Cursor cursor) {
		String protocol_num = cursor.getString(cursor.getColumnIndex("protocol_num"));
		String time = cursor.getString(cursor.getColumnIndex("time"));
		String mapid = cursor.getString(cursor.getColumnIndex("mapid"));
		String operate_code = cursor.getString(cursor.getColumnIndex("operate_code"));
		String country = cursor.getString(cursor.getColumnIndex("country"));
		String channel_id = cursor.getString(cursor.getColumnIndex("channel_id"));
		String version_code = cursor.getString(cursor.getColumnIndex("version_code"));
		String version_name = cursor.getString(cursor.getColumnIndex("version_name"));
		String entrance = cursor.getString(cursor.getColumnIndex("entrance"));
		String typeId = cursor.getString(cursor.getColumnIndex("typeId"));
		String sdkName = cursor.getString(cursor.getColumnIndex("sdk_name"));
		int position = cursor.getInt(cursor.getColumnIndex("position"));
		String goid = cursor.getString(cursor.getColumnIndex("goid"));
		String relatedObject = cursor.getString(cursor.getColumnIndex("related_object"));
		String remark = cursor.getString(cursor.getColumnIndex("remark"));
		String remark1 = cursor.getString(cursor.getColumnIndex("remark1"));
		String remark3 = cursor.getString(cursor.getColumnIndex("remark3"));
		// The constructor has no remark1 or remark3 parameters, so those two are set afterwards.
		StatisticsDataBean bean = new StatisticsDataBean(protocol_num, time, mapid, operate_code,
				country, channel_id, version_code, version_name, entrance, typeId, sdkName,
				position, goid, relatedObject, remark);
		bean.setRemark1(remark1);
		bean.setRemark3(remark3);
		return bean;
	}
}
