/*
 * Stores icon-package records in the icon_apk table of the database that AppManagerDatabase
 * supplies, and also acts as the collect handler for AppInfoBean items. The is_download and
 * is_collected flags are written as the text "true" or "false" from String.valueOf, and every
 * query filters on that same text, so rows match only when they were written through these
 * methods. Each read runs a raw SQL query and turns each row into an IconApkDataBean through
 * genThemeData. The table query, insert, update and delete methods are synchronized on the
 * instance, while the collect methods take that lock only through the synchronized methods they
 * call.
 */
package com.evrotia.kittyplay.provider;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.kittyplay.protocol.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class IconApkDatabaseHandler implements ICollectHander<AppInfoBean, IconApkDataBean> {
	/**
	 * Shared by every method; only its getDatabase() result is used, and it is fetched again on
	 * each call.
	 */
	private AppManagerDatabase mDatabase;
	
	public IconApkDatabaseHandler(AppManagerDatabase database)
	{
		mDatabase = database;
	}
	
	/**
	 * Returns the rows whose is_download text equals String.valueOf(isDownload), for example
	 * "true", newest download_time first; when nothing matches, the result is an empty list rather
	 * than null.
	 */
	public synchronized List<IconApkDataBean> queryAllIconApk(boolean isDownload)
	{
		List<IconApkDataBean> list = new ArrayList<IconApkDataBean>();
		
		Cursor cursor = mDatabase.getDatabase().rawQuery("select * from icon_apk"
				+ " where is_download = ? " + " order by download_time desc"
				, new String[] { String.valueOf(isDownload)});
		while(cursor.moveToNext())
		{
			IconApkDataBean ta = genThemeData(cursor);
			list.add(ta);
		}
		
		cursor.close();
		
		return list;
	}
	
	/**
	 * Works like queryAllIconApk but also filters by typeId.
	 */
	public synchronized List<IconApkDataBean> queryAllTheme(String type, boolean isDownload)
	{
		// type is bound as text against typeId, so ("5", true) lists the downloaded rows with
		// typeId 5, newest first.
		List<IconApkDataBean> list = new ArrayList<IconApkDataBean>();
		
		Cursor cursor = mDatabase.getDatabase().rawQuery("select * from icon_apk"
				+ " where is_download = ? and typeId=?" + " order by download_time desc"
				, new String[] { String.valueOf(isDownload), type});
		while(cursor.moveToNext())
		{
			IconApkDataBean ta = genThemeData(cursor);
			list.add(ta);
		}
		
		cursor.close();
		
		return list;
	}
	
	/**
	 * Looks up by package alone, whatever is_download holds, and returns the first matching row or
	 * null; any exception from the query or the mapping is swallowed and also yields null.
	 */
	public synchronized IconApkDataBean checkThemeExist(String pkgName)
	{
		Cursor cursor = null;
		IconApkDataBean pack = null;
		try
		{
			cursor = mDatabase.getDatabase().rawQuery("select * from icon_apk"
					+ " where package = ? ", new String[] {pkgName});
			if(cursor.moveToNext())
			{
				pack = genThemeData(cursor);
			}
		} catch (Exception e) {
			if(cursor != null){
				cursor.close();
			}
		} finally
		{
			// Closes the cursor on every path, including after the catch above has run.
			if(cursor != null)
			{
				cursor.close();
			}
		}
		
		return pack;
	}
	
	/**
     * 根据包名及是否下载完成查询数据库中的记录
     * @param pkgName 包名
     */
	public synchronized IconApkDataBean checkThemeExistByPkgName(String pkgName, boolean isDownload)
	{
		// Returns null when no row matches both package and the is_download text; this cursor is
		// not guarded, so a query failure propagates to the caller.
		IconApkDataBean pack = null;
		Cursor db = mDatabase.getDatabase().rawQuery("select * from icon_apk"
				+ " where package = ? and is_download = ?"
				, new String[] {pkgName, String.valueOf(isDownload)});
		if(db.moveToNext())
		{
			pack = genThemeData(db);
		}
		db.close();
		return pack;
	}
	
	/**
	 * typeId comes from getMapId; an SQLException is printed and dropped, so callers cannot tell
	 * whether the row was stored.
	 */
	public synchronized void insertIconApk(IconApkDataBean iconInf)
	{
		SQLiteDatabase sq = mDatabase.getDatabase();
		
		try{
			sq.execSQL("insert into icon_apk"
					+ " (typeId, package, name, preview_url, download_url, is_download, download_time, is_collected)"
					+ " values(?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] {iconInf.getMapId(), iconInf.getPackageName(), iconInf.getName(),
					iconInf.getPreViewURL(), iconInf.getDownloadUrl(),
					String.valueOf(iconInf.isDownloadFinish()), iconInf.getDownloadTime(), String.valueOf(iconInf.isCollected())});
		}catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Rewrites every stored field except is_collected for the row with the bean's package, so a
	 * collected mark survives an update; with no matching row nothing changes and no error is
	 * raised.
	 */
	public synchronized void updateIconApk(IconApkDataBean iconInf)
	{
		SQLiteDatabase sq = mDatabase.getDatabase();
		sq.execSQL("update icon_apk set typeId=?, name=?"
				+ ", preview_url=?, download_url=?, download_time=?, is_download=?"
				+ " where package=?", new Object[] {iconInf.getMapId(), iconInf.getName(), iconInf.getPreViewURL()
				, iconInf.getDownloadUrl(), iconInf.getDownloadTime(), String.valueOf(iconInf.isDownloadFinish()), iconInf.getPackageName()});
	}
	
	public synchronized void deleteThemeById(String pkgName)
	{
		SQLiteDatabase sq = mDatabase.getDatabase();
		// Deletes every row whose package equals pkgName.
		sq.execSQL("delete from icon_apk where package=?", new String[]{pkgName});
	}
	
	public synchronized void deleteAllTheme()
	{
		// Empties the whole icon_apk table.
		mDatabase.getDatabase().execSQL("delete from icon_apk");
	}
	
	/**
	 * Builds a bean from the cursor's current row by column name, so the column order of select *
	 * does not matter; is_download becomes true only for the exact text "true", a null value there
	 * throws NullPointerException, and is_collected is not read.
	 */
	private IconApkDataBean genThemeData(Cursor cs)
	{
		String typeId = cs.getString(cs.getColumnIndex("typeId"));
		String pkgName = cs.getString(cs.getColumnIndex("package"));
		String name = cs.getString(cs.getColumnIndex("name"));
		String preViewUrl = cs.getString(cs.getColumnIndex("preview_url"));
		String downloadUrl = cs.getString(cs.getColumnIndex("download_url"));
		String isDown = cs.getString(cs.getColumnIndex("is_download"));
		long downloadTime = cs.getLong(cs.getColumnIndex("download_time"));
		boolean isDownloadFinish = isDown.equals("true");
		
		IconApkDataBean iconBean = new IconApkDataBean(typeId, pkgName,
                name, preViewUrl, downloadUrl, isDownloadFinish, downloadTime);
		
		return iconBean;
	}

	@Override
	public void collect(AppInfoBean t)
	{
		if(t != null)
		{
			// Existence is checked by package name, but an existing row is then flagged by
			// matching typeId against getAppID.
			if(checkThemeExist(t.getPackageName()) != null)//有这个图标数据
			{
				updateCollected(t.getAppID(), true);
			}
			else//没有这个图标数据
			{
				// A new item is converted, flagged as collected and inserted as a fresh row.
				IconApkDataBean iconApkData = IconApkDataBean.toIconApkDataBean(t);
				iconApkData.setIsCollected(true);
				insertIconApk(iconApkData);
			}
		}
		
	}

	@Override
	public void updateCollected(long id, boolean isCollected)
	{
		// Sets the is_collected text on rows whose typeId equals id; zero matching rows is a
		// silent no-op.
		mDatabase.getDatabase().execSQL("UPDATE icon_apk set is_collected=? where typeId=?",
				new Object[] {String.valueOf(isCollected), id});
	}

	@Override
	public List<IconApkDataBean> queryCollects(boolean isCollected)
	{
		List<IconApkDataBean> list = new ArrayList<IconApkDataBean>();
		
		// Same listing as queryAllIconApk, but filtered on the is_collected text and ordered
		// newest download_time first.
		Cursor cursor = mDatabase.getDatabase().rawQuery("select * from icon_apk"
				+ " where is_collected = ? " + " order by download_time desc"
				, new String[] { String.valueOf(isCollected)});
		while(cursor.moveToNext())
		{
			IconApkDataBean ta = genThemeData(cursor);
			list.add(ta);
		}
		
		cursor.close();
		
		return list;
	}
	
	@Override
	public void cancelCollect(AppInfoBean t) {
		if(t != null)
		{
			// Null input is ignored; otherwise the flag is cleared by app ID through
			// updateCollected.
			updateCollected(t.getAppID(), false);
		}
		
	}
	
	@Override
	public boolean isCollected(AppInfoBean t) {
		if(t != null)
		{
			Cursor cursor = null;
			try {
				// Counts rows with typeId equal to the app ID as text and is_collected exactly
				// 'true'; the finally block closes the cursor after the result is computed, and a
				// null item or a query failure returns false.
				cursor = mDatabase.getDatabase().rawQuery("SELECT * from icon_apk where typeId = ? and is_collected='true'" , new String[] {"" + t.getAppID()});//查询是否被收藏了
				return cursor.getCount() > 0;
			} catch (Exception e) {
				e.printStackTrace();
			}finally
			{
				if(cursor != null)
				{
					cursor.close();
				}
			}
		}
		return false;
	}

}
