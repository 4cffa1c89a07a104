/*
 * Stores wallpaper records in the SQLite "wallpaper" table and serves list, lookup, existence and
 * delete calls over it, implementing the collect contract for WallpaperInfoBean items.
 * genWallPaper turns each row into a WallPaperDataBean, and flags are kept as the text "true" or
 * "false". Most methods are synchronized on this handler, and most catch and print their
 * exceptions, returning an empty list, null or false instead. Collecting a wallpaper either sets
 * the flag on an existing mapid row or inserts a new row already marked collected.
 */
package com.evrotia.kittyplay.provider;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.utils.LogPrint;

import java.util.ArrayList;
import java.util.List;

public class WallPaperDatabaseHandler implements ICollectHander<WallpaperInfoBean, WallPaperDataBean> {
	private AppManagerDatabase mDatabase;

	public WallPaperDatabaseHandler(AppManagerDatabase database) {
		mDatabase = database;
	}

	/**
	 * Rows matching the download flag, newest download_time first; if a row fails to map, the rows
	 * read so far are returned.
	 */
	public synchronized List<WallPaperDataBean> queryAllWallPaper(boolean isDownload) {
		List<WallPaperDataBean> list = new ArrayList<WallPaperDataBean>();
		Cursor cursor = null;
		try {
			
			cursor = mDatabase.getDatabase().rawQuery("SELECT * from wallpaper where is_download = ?  order by download_time desc", new String[] { String.valueOf(isDownload) });
			while (cursor.moveToNext()) {
				list.add(genWallPaper(cursor));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}
	
	/**
	 * Same filter, oldest first.
	 */
	public synchronized List<WallPaperDataBean> queryAllWallPaperWithASC(boolean isDownload) {
		List<WallPaperDataBean> list = new ArrayList<WallPaperDataBean>();
		Cursor cursor = null;
		try {
			cursor = mDatabase.getDatabase().rawQuery("SELECT * from wallpaper where is_download = ?  order by download_time asc", new String[] { String.valueOf(isDownload) });
			while (cursor.moveToNext()) {				
				list.add(genWallPaper(cursor));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();				
			}
		}

		return list;
	}
	
	/**
	 * First row that matches both the id and the download flag, or null when none matches or the
	 * query fails.
	 */
	public synchronized WallPaperDataBean checkWallPaperExist(String mapId,boolean isDownload) {
		WallPaperDataBean bean = null;
		Cursor cursor = null;
		try {
			cursor = mDatabase.getDatabase().rawQuery("SELECT * from wallpaper where mapid = ? and is_download = ? " , new String[] { mapId,String.valueOf(isDownload)});
			if (cursor.moveToNext()) {
				bean = genWallPaper(cursor);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return bean;
	}

	/**
	 * Matches the id in any state; collect uses it to choose between update and insert.
	 */
	public synchronized WallPaperDataBean checkWallPaperExist(String mapId) {
		WallPaperDataBean bean = null;
		Cursor cursor = null;
		try {
			cursor = mDatabase.getDatabase().rawQuery("SELECT * from wallpaper where mapid = ? " , new String[] { mapId});
			if (cursor.moveToNext()) {
				bean = genWallPaper(cursor);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return bean;
	}

	public synchronized void insertWallPaper(WallPaperDataBean bean) {
		final SQLiteDatabase db = mDatabase.getDatabase();
		try {
			// With no column list, the seven values are placed by position, so their order must
			// match the column order of the wallpaper table.
			db.execSQL("INSERT INTO wallpaper VALUES(?, ?, ?, ?, ?, ?, ?)", new Object[] { bean.getMapId(), bean.getPreViewURL(), bean.getDownloadurl(), bean.getSavePath(), String.valueOf(bean.getIsDownloadFinish()), bean.getDownloadTime() ,String.valueOf(bean.isCollected())});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public synchronized void updateWallPaper(WallPaperDataBean bean) {
		final SQLiteDatabase db = mDatabase.getDatabase();
		try {
			// Keyed on mapid; is_collected is left as it is, so updating a downloaded wallpaper
			// keeps its collected state.
			db.execSQL("UPDATE wallpaper set preview_url=?, download_url=?, path=?, download_time=?, is_download=? where mapid=?", new Object[] { bean.getPreViewURL(), bean.getDownloadurl(), bean.getSavePath(), bean.getDownloadTime(), String.valueOf(bean.getIsDownloadFinish()), String.valueOf(bean.getMapId()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void deleteWallPaperById(String mapId) {
		final SQLiteDatabase db = mDatabase.getDatabase();
		try {
			db.execSQL("DELETE from wallpaper where mapid=?", new String[] { mapId });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void deleteAllWallPaper() {
		final SQLiteDatabase db = mDatabase.getDatabase();
		try {
			db.execSQL("DELETE from wallpaper");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any row whose is_download is 'true' counts; an exception gives false.
	 */
	public synchronized boolean isAvailRecordsExist() {
		Cursor cursorDl = null;
		try {
			cursorDl = mDatabase.getDatabase().query(
					"wallpaper", null,
					"is_download = 'true'", null,
					null, null, null);
			return cursorDl.getCount() > 0;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorDl != null) {
				cursorDl.close();
			}
		}
		return false;
	}

	/**
	 * download_time is read as text and parsed with Long.parseLong, so "12345" becomes 12345L,
	 * while non-numeric text throws and ends the calling query's loop.
	 */
	private WallPaperDataBean genWallPaper(Cursor cursor) {
		String mapId = cursor.getString(cursor.getColumnIndex("mapid"));
		String previewUrl = cursor.getString(cursor.getColumnIndex("preview_url"));
		String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
		String savePath = cursor.getString(cursor.getColumnIndex("path"));
		String isDownload = cursor.getString(cursor.getColumnIndex("is_download"));
		String downloadTime = cursor.getString(cursor.getColumnIndex("download_time"));

		return new WallPaperDataBean(mapId, previewUrl,downloadUrl, savePath, (isDownload.equals("true") ? true : false),	Long.parseLong(downloadTime));
	}

	/**
	 * Sets the flag on rows whose mapid matches the numeric id; SQL errors reach the caller.
	 */
	@Override
	public void updateCollected(long mapId, boolean collected) {
		final SQLiteDatabase db = mDatabase.getDatabase();
		
			db.execSQL("UPDATE wallpaper set is_collected=? where mapid=?" , new Object[]{String.valueOf(collected),mapId});
		
	}

	/**
	 * The existence check passes the id as decimal text. A new row takes its save path from
	 * DetailPageBinder.getPicDownloadUrl applied to the download URL, starts unfinished with the
	 * current time and is marked collected before it is inserted.
	 */
	@Override
	public void collect(WallpaperInfoBean t) {
		if (t != null) {
			WallPaperDataBean exited = checkWallPaperExist(""+t.getMapID());
			if (exited != null) {
				updateCollected(t.getMapID(), true);
			} else {
				WallPaperDataBean data = WallPaperDataBean.toWallPaperDataBean(t, DetailPageBinder.getPicDownloadUrl(t.getDownloadURL()));
				data.setIsCollected(true);
				insertWallPaper(data);
			}
		}
	}

	/**
	 * Unlike queryAllWallPaper, collected items come back oldest first.
	 */
	@Override
	public List<WallPaperDataBean> queryCollects(boolean collected) {
		List<WallPaperDataBean> list = new ArrayList<WallPaperDataBean>();
		Cursor cursor = null;
		try {
			
			cursor = mDatabase.getDatabase().rawQuery("SELECT * from wallpaper where is_collected = ?  order by download_time asc", new String[] { String.valueOf(collected) });
			while (cursor.moveToNext()) {
				list.add(genWallPaper(cursor));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Only clears the flag; the row and any download data stay.
	 */
	@Override
	public void cancelCollect(WallpaperInfoBean t) {
		if (t != null) {
			updateCollected(t.getMapID(),false);
		}
	}

	/**
	 * count(*) always yields one row, so moveToNext lands on it and column 0 holds the number of
	 * collected rows for this id; a null item or an error gives false.
	 */
	@Override
	public boolean isCollected(WallpaperInfoBean t) {
		if (t != null) {
			LogPrint.d("MyCollectMananger", "isCollected=" + t.getMapID());
			Cursor cursor = null;
			try {
				cursor = mDatabase.getDatabase().rawQuery("SELECT count(*) from wallpaper where mapid = ? and is_collected='true'", new String[]{""+t.getMapID()});
				cursor.moveToNext();
				return cursor.getInt(0) > 0;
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
