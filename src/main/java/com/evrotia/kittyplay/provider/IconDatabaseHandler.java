/*
 * Persists icon records in the icon table and implements the collect contract for IconInfoBean,
 * keyed by the text column mapid. Reads run raw queries and genIconDataBean turns each row into an
 * IconDataBean; writes bind bean fields into INSERT or UPDATE statements. Flags are stored as
 * "true" or "false" text, and queries compare against that same text. The table methods are
 * synchronized on the instance, while the collect methods rely on the synchronized calls they
 * make.
 */
package com.evrotia.kittyplay.provider;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.kittyplay.protocol.IconInfoBean;

import java.util.ArrayList;
import java.util.List;

public class IconDatabaseHandler implements ICollectHander<IconInfoBean, IconDataBean> {
	
	private AppManagerDatabase mDatabase;
	
	public IconDatabaseHandler(AppManagerDatabase database)
	{
		mDatabase = database;
	}

	/**
	 * Returns the rows whose is_download text matches, newest download_time first; when nothing
	 * matches, the result is an empty list.
	 */
	public synchronized List<IconDataBean> queryAllIcon(boolean isDownload)
	{
		List<IconDataBean> list = new ArrayList<IconDataBean>();
		
		Cursor cursor = mDatabase.getDatabase().rawQuery("SELECT * from icon"
				+ " where is_download = ? " + " order by download_time desc"
				, new String[] { String.valueOf(isDownload)});
		while(cursor.moveToNext())
		{
			IconDataBean id = genIconDataBean(cursor);
			list.add(id);
		}
		
		cursor.close();
		
		return list;
	}
	
	/**
	 * Returns the first row for this mapid or null; errors are swallowed and also give null, and
	 * the finally block closes the cursor on every path.
	 */
	public synchronized IconDataBean checkIconExist(String mapid)
	{
		Cursor cursor = null;
		IconDataBean iconTa = null;
		try 
		{
			cursor = mDatabase.getDatabase().rawQuery("SELECT * from icon"
					+ " where mapid = ? ", new String[] {mapid});
			if(cursor.moveToNext())	iconTa = genIconDataBean(cursor);
		} catch (Exception e)
		{
			if(cursor != null)
			{
				cursor.close();
			}
		} finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		
		return iconTa;
	}
	
	/**
	 * Same as the single-argument lookup, but skips rows whose download_time equals time, so a row
	 * that still holds that time reads as absent.
	 */
	public synchronized IconDataBean checkIconExist(String mapid, String time)
    {
        Cursor cursor = null;
        IconDataBean iconTa = null;
        try
        {
            cursor = mDatabase
                    .getDatabase()
                    .rawQuery(
                            "SELECT * from icon where mapid"
                                    + " = ? and download_time != ? "
                            , new String[] {mapid, time});
            if (cursor.moveToNext())
                iconTa = genIconDataBean(cursor);
        } catch (Exception e)
        {
            if (cursor != null)
            {
                cursor.close();
            }
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return iconTa;
    }
	
	public synchronized void insertIcon(IconDataBean iconInf)
	{
		SQLiteDatabase sq = mDatabase.getDatabase();
		try {
			// No column list is given, so the nine values fill the table's columns by position,
			// and this array's order (map ID, name, size, author, URL, finished flag, path, time,
			// collected flag) must match that column order; an SQLException is printed and
			// ignored.
			sq.execSQL("INSERT into icon values(?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] { iconInf.getmMapId(), iconInf.getmName(), iconInf.getmSize(),
					iconInf.getmAuthor(), iconInf.getmDownloadurl(), String.valueOf(iconInf.getIsDownloadFinish()),iconInf.getmPath()
			, iconInf.getmDownloadTime(), String.valueOf(iconInf.isCollected())});
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	public synchronized void updateIcon(IconDataBean iconInf)
	{
		// Overwrites every field except is_collected for the row with this mapid, so a collected
		// mark persists across updates.
		mDatabase.getDatabase().execSQL("UPDATE icon set name=?, " 
				+ "size=?, author=?, "
				+ "download_url=?, is_download=?, path=?, "
				+ "download_time=? where mapid=?",
				new Object[] { iconInf.getmName(), iconInf.getmSize(), iconInf.getmAuthor(), iconInf.getmDownloadurl(),
				String.valueOf(iconInf.getIsDownloadFinish()), iconInf.getmPath()
				, iconInf.getmDownloadTime(), iconInf.getmMapId() });
	}
	
	public synchronized void deleteIconSingleById(String mapid)
	{
		SQLiteDatabase sq = mDatabase.getDatabase();
		// Deletes the row or rows whose mapid equals the given text.
		sq.execSQL("DELETE from icon where mapid"
				+ "=?", new String[]{mapid});
	}
	
	public synchronized void deleteIconSingleByName()
	{
		// Empties the whole icon table.
		mDatabase.getDatabase().execSQL("DELETE from icon");
	}
	
	/**
	 * 是否存在可用的记录
	 */
	public synchronized boolean isAvailRecordsExist() {
		boolean result = false;
		Cursor cursor = null;
		try {
			// If the query fails, cursor stays null and the method reports false instead of
			// throwing.
			cursor = mDatabase.getDatabase().query("icon", null,
					"is_download = 'true'", null, null, null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			result = (cursor.getCount() > 0);
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Maps the current row by column name; download_time is read as text and parsed with
	 * Long.parseLong, so a null or non-numeric value throws, and is_download counts as finished
	 * only for the exact text "true", with null there throwing as well.
	 */
	private IconDataBean genIconDataBean(Cursor cs)
	{
		String mapId = cs.getString(cs.getColumnIndex("mapid"));
		String name = cs.getString(cs.getColumnIndex("name"));
		String size = cs.getString(cs.getColumnIndex("size"));
		String author = cs.getString(cs.getColumnIndex("author"));
		String downloadurl = cs.getString(cs.getColumnIndex("download_url"));
		String path = cs.getString(cs.getColumnIndex("path"));
		String downloadTime = cs.getString(cs.getColumnIndex("download_time"));
		String isDown = cs.getString(cs.getColumnIndex("is_download"));
		long time = Long.parseLong(downloadTime);
		boolean isDownloadFinish = isDown.equals("true");
		return new IconDataBean(mapId, name, size, author, downloadurl, path, time, isDownloadFinish);
	}

	@Override
	public void collect(IconInfoBean t)
	{
		if(t != null)
		{
			// An existing row for the map ID only has is_collected set.
			if(checkIconExist("" + t.getMapID()) != null)//有这个图标数据
			{
				updateCollected(t.getMapID(), true);
			}
			else//没有这个图标数据
			{
				// The path appends the icon file name to the local directory with nothing added
				// between them; the new bean is marked collected before it is inserted.
				IconDataBean iconData = IconDataBean.toIconDataBean(t, t.getLocalIconSingleFilePath() + t.getIconSingleFileName());
				iconData.setIsCollected(true);
				insertIcon(iconData);
			}
		}
		
	}

	@Override
	public void updateCollected(long id, boolean isCollected)
	{
		// id is bound as a long against mapid; when nothing matches, the statement changes no
		// rows.
		mDatabase.getDatabase().execSQL("UPDATE icon set is_collected=? where mapid=?",
				new Object[] {String.valueOf(isCollected), id});
	}

	@Override
	public List<IconDataBean> queryCollects(boolean isCollected)
	{
		List<IconDataBean> list = new ArrayList<IconDataBean>();
		
		// Same listing as queryAllIcon, but filtered on the is_collected text.
		Cursor cursor = mDatabase.getDatabase().rawQuery("SELECT * from icon"
				+ " where is_collected = ? " + " order by download_time desc"
				, new String[] { String.valueOf(isCollected)});
		while(cursor.moveToNext())
		{
			IconDataBean ta = genIconDataBean(cursor);
			list.add(ta);
		}
		
		cursor.close();
		
		return list;
	}

	@Override
	public void cancelCollect(IconInfoBean t)
	{
		if(t != null)
		{
			// Null input is ignored; otherwise is_collected is cleared through updateCollected.
			updateCollected(t.getMapID(), false);
		}
		
	}
	
	@Override
	public boolean isCollected(IconInfoBean t) {
		if(t != null)
		{
			Cursor cursor = null;
			try {
				// The map ID is turned into text for the match, and only is_collected exactly
				// 'true' counts; null input or any exception returns false.
				cursor = mDatabase.getDatabase().rawQuery("SELECT * from icon where mapid = ? and is_collected='true'" , new String[] {"" + t.getMapID()});//查询是否被收藏了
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
