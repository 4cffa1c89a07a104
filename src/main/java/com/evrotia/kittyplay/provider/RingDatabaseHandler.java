/*
 * Stores ringtone records in the ring table and serves them back as RingDataBean objects, both for
 * the download list and for the collect (favourite) list. Each public method fetches the
 * SQLiteDatabase from the shared AppManagerDatabase per call, and every query passes its rows
 * through genRingToneData. Both flags, is_download and is_collected, are kept as the text 'true'
 * or 'false' produced by String.valueOf, so queries bind or compare against those strings. collect
 * relies on checkRingtoneExist and insertRingtone to decide between flagging an existing row and
 * adding a new one.
 */
package com.evrotia.kittyplay.provider;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.protocol.RingInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 铃声数据操作类
 */
public class RingDatabaseHandler implements ICollectHander<RingInfoBean, RingDataBean> {
	/**
	 * Shared database wrapper; methods ask it for the SQLiteDatabase on each call instead of
	 * caching one here.
	 */
	private AppManagerDatabase mDatabase;

	public RingDatabaseHandler(AppManagerDatabase database) {
		mDatabase = database;
	}

    /**
     * 获取铃声列表
     */
	public synchronized List<RingDataBean> queryAllRingtone(boolean isDownload) {
		List<RingDataBean> ringDataBeans = new ArrayList<RingDataBean>();
		SQLiteDatabase database = mDatabase.getDatabase();
		// The boolean is bound as its text form to match how insertRingtone stores it, and rows
		// come newest first by download_time; the cursor is closed only after the loop finishes.
		Cursor cursor = database.rawQuery("SELECT * from ring where is_download = ? "
				+ " order by download_time desc", new String[] { String.valueOf(isDownload) });
		while (cursor.moveToNext()) {
			RingDataBean ringDataBean = genRingToneData(cursor);
			ringDataBeans.add(ringDataBean);
		}
		cursor.close();
		return ringDataBeans;
	}

    /**
     * 检查铃声存在否
     */
	public synchronized RingDataBean checkRingtoneExist(String mapId) {
		RingDataBean data = null;
		Cursor cursor = null;
		// Any exception, including a parse failure inside genRingToneData, is swallowed and gives
		// null; only the first matching row is used.
		try {
			SQLiteDatabase database = mDatabase.getDatabase();
			cursor = database.rawQuery("SELECT * from ring where mapid = ? ",
					new String[] { mapId });
			if (cursor.moveToNext()) {
				data = genRingToneData(cursor);
			}
		} catch (Exception e) {
			// 查询失败时返回已取得的结果
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return data;
	}
	
	/**
	 * Like the one-argument lookup but also requires the download flag, e.g. ("42", true) matches
	 * only a row with mapid '42' and is_download 'true'.
	 */
	public synchronized RingDataBean checkRingtoneExist(String mapId, boolean isDownload) {
		RingDataBean data = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase database = mDatabase.getDatabase();
			cursor = database.rawQuery("SELECT * from ring where mapid = ? and is_download = ? ",
					new String[] { mapId, String.valueOf(isDownload) });
			if (cursor.moveToNext()) {
				data = genRingToneData(cursor);
			}
		} catch (Exception e) {
			// 查询失败时返回已取得的结果
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return data;
	}

    /**
     * 插入铃声资料
     */
	public synchronized void insertRingtone(RingDataBean ringDataBean) {
		SQLiteDatabase db = mDatabase.getDatabase();
		try {
			// Values bind by position with no column list, so their order must follow the ring
			// table's ten columns. An SQLException is printed and not rethrown, so the caller is
			// not told when no row was added.
			db.execSQL(
					"INSERT into ring values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] { ringDataBean.getmMapid(), ringDataBean.getmName(),
							ringDataBean.getmSize(), ringDataBean.getmAuthor(),
							ringDataBean.getmListenloadurl(), ringDataBean.getmDownloadurl(),
							String.valueOf(ringDataBean.getIsDownload()), ringDataBean.getmPath(),
							ringDataBean.getmDownloadTime(),
							String.valueOf(ringDataBean.isCollected()) });
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

    /**
     * 更新铃声资料
     */
	public synchronized void updateRingtone(RingDataBean ringDataBean) {
		SQLiteDatabase db = mDatabase.getDatabase();
		// is_collected is not in the SET list, so an update keeps the row's collected state;
		// unlike insertRingtone, errors here reach the caller.
		db.execSQL(
						"UPDATE ring set name=?, size=?, author=?, download_url=?, listenurl=?, is_download=?, path=?, download_time=? where mapid=?",
						new Object[] { ringDataBean.getmName(), ringDataBean.getmSize(),
								ringDataBean.getmAuthor(), ringDataBean.getmDownloadurl(),
								ringDataBean.getmListenloadurl(),
								String.valueOf(ringDataBean.getIsDownload()),
								ringDataBean.getmPath(), ringDataBean.getmDownloadTime(),
								ringDataBean.getmMapid() });
	}

	/**
	 * Removes the row for this mapid whatever its download or collected state.
	 */
	public synchronized void deleteRingtoneById(String mapId) {
		SQLiteDatabase db = mDatabase.getDatabase();
		db.execSQL("DELETE from ring where mapid=?", new String[] { mapId });
	}

    /**
     * 删除所有铃声
     */
	public synchronized void deleteAllRingtone() {
		SQLiteDatabase db = mDatabase.getDatabase();
		// Clears every row, including ones kept only because they are collected.
		db.execSQL("DELETE from ring");
	}

    /**
     * 是否存在下载铃声
     */
	public synchronized boolean isAvailRecordsExist() {
		boolean exist = false;
		Cursor cursor = null;
		try {
			// If the query throws, cursor stays null and the method returns false.
			cursor = mDatabase.getDatabase().query("ring", null, "is_download = 'true'", null,
					null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor != null) {
			exist = cursor.getCount() > 0;
			cursor.close();
		}

		return exist;
	}

    /**
     * 游标转铃声资料
     */
	private RingDataBean genRingToneData(Cursor cursor) {
		// Columns are looked up by name; download_time must hold a decimal long and is_download
		// must be non-null, or parsing throws. is_collected is not read into the bean.
		String mapId = cursor.getString(cursor.getColumnIndex("mapid"));
		String name = cursor.getString(cursor.getColumnIndex("name"));
		String size = cursor.getString(cursor.getColumnIndex("size"));
		String author = cursor.getString(cursor.getColumnIndex("author"));
		String listenUrl = cursor.getString(cursor.getColumnIndex("listenurl"));
		String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
		String path = cursor.getString(cursor.getColumnIndex("path"));
		String downloadTime = cursor.getString(cursor.getColumnIndex("download_time"));
		String isDownload = cursor.getString(cursor.getColumnIndex("is_download"));
		RingDataBean bean = new RingDataBean(mapId, name, size, author, listenUrl, downloadUrl,
				path, Long.parseLong(downloadTime), isDownload.equals("true"));
		return bean;
	}

	@Override
	public void updateCollected(long mapId, boolean isCollected) {
		// Not synchronized, unlike the handlers above; it only flips the flag and changes nothing
		// when no row has this mapid.
		SQLiteDatabase db = mDatabase.getDatabase();
		db.execSQL("UPDATE ring set is_collected=? where mapid=?", new Object[] {
				String.valueOf(isCollected), mapId });
	}

	@Override
	public void collect(RingInfoBean info) {
		if (info != null) {
			// The lookup ignores is_download, so a downloaded row is just flagged; otherwise a new
			// row is built from info with the URL from DetailPageBinder.getDownloadUrl and
			// inserted already collected.
			RingDataBean collected = checkRingtoneExist(info.getMapID() + "");
			if (collected != null) {
				updateCollected(info.getMapID(), true);
			} else {
				RingDataBean bean = RingDataBean.toRingDataBean(info,
						DetailPageBinder.getDownloadUrl(info.getDownloadurl()));
				bean.setIsCollected(true);
				insertRingtone(bean);
			}
		}

	}

	@Override
	public List<RingDataBean> queryCollects(boolean isCollected) {
		List<RingDataBean> ringDataBeans = new ArrayList<RingDataBean>();
		SQLiteDatabase database = mDatabase.getDatabase();
		// Same scan as queryAllRingtone, filtered on the collected flag instead of the download
		// flag.
		Cursor cursor = database.rawQuery("SELECT * from ring where is_collected = ? "
				+ " order by download_time desc", new String[] { String.valueOf(isCollected) });
		while (cursor.moveToNext()) {
			RingDataBean ringDataBean = genRingToneData(cursor);
			ringDataBeans.add(ringDataBean);
		}
		cursor.close();
		return ringDataBeans;
	}

	@Override
	public void cancelCollect(RingInfoBean info) {
		if (info != null) {
			// Only clears the flag; the row stays and still appears in download queries.
			updateCollected(info.getMapID(), false);
		}

	}

	@Override
	public boolean isCollected(RingInfoBean info) {
		if (info != null) {
			boolean collect = false;
			Cursor cursor = null;
			try {
				SQLiteDatabase database = mDatabase.getDatabase();
				// A null info gives false without querying; any exception is printed and also
				// gives false.
				cursor = database.rawQuery("SELECT * from ring where mapid = ? and is_collected='true'",
						new String[] { info.getMapID() + "" });
				collect = cursor.getCount() > 0;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			
			return collect;
		}
		return false;		
	}
}
