/*
 * Stores theme and app records in the SQLite "theme" table and answers list, lookup and existence
 * queries over it, implementing the collect and uncollect contract for AppInfoBean items. Every
 * read goes through genThemeData, which turns one cursor row into a ThemeDataBean. Flags are
 * written as the text "true" or "false" through String.valueOf and compared back as text. The
 * handler keeps no state beyond the shared AppManagerDatabase, and most methods are synchronized
 * on this instance. Collecting either sets is_collected on an existing row or inserts a new row
 * that is already marked collected.
 */
package com.evrotia.kittyplay.provider;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.detail.ThemeActionConst;
import com.evrotia.kittyplay.protocol.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ThemeDatabaseHandler implements ICollectHander<AppInfoBean, ThemeDataBean> {
	/**
	 * Source of the SQLiteDatabase for each call; getDatabase() is called again in every method
	 * rather than held here.
	 */
	private AppManagerDatabase mDatabase;

	public ThemeDatabaseHandler(AppManagerDatabase database) {
		mDatabase = database;
	}

	/**
	 * Returns rows whose is_download matches, newest download_time first, leaving out the live
	 * wallpaper service and icon pack types; for isDownload=true the first argument binds "true",
	 * which matches rows written by insertTheme with String.valueOf(true).
	 */
	public synchronized List<ThemeDataBean> queryAllTheme(boolean isDownload) {
		List<ThemeDataBean> list = new ArrayList<ThemeDataBean>();
		Cursor cursor = null;
		try {
			cursor = mDatabase.getDatabase().rawQuery("SELECT * from theme where is_download = ? and type!=? and type!=?  order by download_time desc", new String[] { String.valueOf(isDownload),
					"android.service.wallpaper.WallpaperService", "com.kittyplay.ex.iconpack"});
			while (cursor.moveToNext()) {
				list.add(genThemeData(cursor));
			}

		} catch (Exception e) {
			// If the query or the mapping of a row throws, the loop stops and the rows read so far
			// are returned instead of an error.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}
	
	
	/**
	 * Same order, but keeps only rows whose type equals the given value exactly, so wallpaper or
	 * icon pack rows can be selected here.
	 */
	public synchronized List<ThemeDataBean> queryAllTheme(String type,boolean isDownload) {
		List<ThemeDataBean> list = new ArrayList<ThemeDataBean>();
		Cursor cursor = null;
		try {
			cursor = mDatabase.getDatabase().rawQuery("SELECT * from theme where is_download = ? and type=? order by download_time desc", new String[] { String.valueOf(isDownload),type});
			while (cursor.moveToNext()) {
				list.add(genThemeData(cursor));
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
	 * Looks up by package whatever the download or collected state and returns only the first
	 * matching row; any error yields null and is not printed. collect uses the result to choose
	 * between update and insert.
	 */
	public synchronized ThemeDataBean checkThemeExist(String packageName) {
		ThemeDataBean bean = null;
		Cursor cursor = null;
		try {
			cursor = mDatabase.getDatabase().rawQuery("SELECT * from theme where package = ? ", new String[] { packageName });
			if (cursor.moveToNext()) {
				bean = genThemeData(cursor);
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return bean;
	}
	
	
	/**
	 * Unlike checkThemeExist, the row must also match the download flag, and exceptions from the
	 * query reach the caller.
	 */
	public synchronized ThemeDataBean checkThemeExistByPkgName(String packageName, boolean isDownload) {
		Cursor cursor = mDatabase.getDatabase().rawQuery("SELECT * from theme where package = ? and is_download = ?", new String[] { packageName, String.valueOf(isDownload) });
		ThemeDataBean bean = null;
		if (cursor.moveToNext()) {
			bean = genThemeData(cursor);
		}
		cursor.close();
		return bean;
	}

	public synchronized void insertTheme(ThemeDataBean bean) {
		final SQLiteDatabase db = mDatabase.getDatabase();
		try {
			 // is_collected is written here, but genThemeData never reads it back, so the
			 // collected state is visible only through the is_collected queries.
			 db.execSQL("INSERT INTO theme (typeId, package, name, type, preview_url, download_url, is_download, download_time, is_collected) values(?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
			 bean.getMapId(),
			 bean.getPackageName(), bean.getName(), bean.getType(),
			 bean.getPreViewURL(), bean.getDownloadUrl(),
			 String.valueOf(bean.isDownloadFinish()),
			 bean.getDownloadTime(), String.valueOf(bean.isCollected()) });

		} catch (SQLException e) {
			// An SQLException is printed and dropped, so the caller cannot tell that the row was
			// not stored.
			e.printStackTrace();
		}
	}

	/**
	 * Matches on package and rewrites every stored field except is_collected, so a collected flag
	 * survives updates; errors reach the caller.
	 */
	public synchronized void updateTheme(ThemeDataBean bean) {
		final SQLiteDatabase db = mDatabase.getDatabase();
		db.execSQL("UPDATE theme set typeId=?, type=?, name=?, preview_url=?, download_url=?, download_time=?, is_download=? where package=?", new Object[] { bean.getMapId(),
				bean.getType(), bean.getName(), bean.getPreViewURL(), bean.getDownloadUrl(), bean.getDownloadTime(), String.valueOf(bean.isDownloadFinish()), bean.getPackageName() });
	}

	/**
	 * Removes the rows whose package column matches, not rows matched by typeId.
	 */
	public synchronized void deleteThemeById(String packageName) {
		final SQLiteDatabase db = mDatabase.getDatabase();
		db.execSQL("DELETE from theme where package=?",
				new String[] { packageName });
	}

	public synchronized void deleteAllTheme() {
		final SQLiteDatabase db = mDatabase.getDatabase();
		db.execSQL("DELETE from theme");
	}

	/**
	 * Description: 判断是否存在已下载且类型不是动态壁纸服务的记录
	 * 
	 */
	public synchronized boolean isAvailThemeRecordsExist() {
		Cursor cursorDl = null;
		boolean bIsExist = false;
		try {
			// Unlike queryAllTheme, icon pack rows count as available here because only the live
			// wallpaper type is excluded; the literal 'true' matches the text that String.valueOf
			// writes.
			cursorDl = mDatabase.getDatabase().query(
					"theme", null,
					"is_download = 'true' and type != 'android.service.wallpaper.WallpaperService'", 
					null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A failed query leaves the cursor null, which is reported as no records.
		if (cursorDl != null) {
			if (cursorDl.getCount() > 0) {
				bIsExist = true;
			}
			cursorDl.close();
		} else {
			bIsExist = false;
		}

		return bIsExist;
	}
	
	/**
	 * Description: 判断是否存在已下载且类型是动态壁纸服务的记录
	 * 
	 * @return
	 */
	public synchronized boolean isAvailDynamicRecordsExist() {
		// Selects only live wallpaper service rows, the opposite of isAvailThemeRecordsExist.
		Cursor cursorDl = null;
		boolean bIsExist = false;
		try {
			cursorDl = mDatabase.getDatabase().query(
					"theme",
					null,
					"is_download = 'true' and type = 'android.service.wallpaper.WallpaperService'",
							null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursorDl != null) {
			if (cursorDl.getCount() > 0) {
				bIsExist = true;
			}
			cursorDl.close();
		} else {
			bIsExist = false;
		}

		return bIsExist;
	}
	

	/**
	 * Columns are found by name, so their order in the table does not matter here; an is_download
	 * of "true" gives true and any other text gives false, and is_collected is not read.
	 */
	private ThemeDataBean genThemeData(Cursor cursor) {
		String mapId = cursor.getString(cursor.getColumnIndex("typeId"));
		String pkg = cursor.getString(cursor.getColumnIndex("package"));
		String themeName = cursor.getString(cursor.getColumnIndex("name"));
		String type = cursor.getString(cursor.getColumnIndex("type"));
		String previewUrl = cursor.getString(cursor.getColumnIndex("preview_url"));
		String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
		String isDownload = cursor.getString(cursor.getColumnIndex("is_download"));
		long downloadTime = cursor.getLong(cursor.getColumnIndex("download_time"));

		return new ThemeDataBean(mapId, pkg, themeName, type, previewUrl, downloadUrl, (isDownload.equals("true") ? true : false), downloadTime);
	}

	/**
	 * When a row with the app's package exists, only its collected flag is set, and that update
	 * matches typeId against getAppID() rather than the package. Otherwise the theme type is found
	 * from the installed package, the app is converted, marked collected and inserted.
	 */
	@Override
	public void collect(AppInfoBean t) {
		if (t != null) {
			ThemeDataBean exited = checkThemeExist(t.getPackageName());			
			if (exited != null) {
				updateCollected(t.getAppID(), true);
			} else {
				String type = ThemeActionConst.scanTheme(MainApp.getInstance(), t.getPackageName());
				ThemeDataBean data = ThemeDataBean.toThemeDataBean(t);
				data.setIsCollected(true);
				data.setType(type);
				insertTheme(data);
			}
		}
	}

	/**
	 * Sets the flag on every row whose typeId equals mapId; no matching row is not an error, and
	 * SQL errors reach the caller.
	 */
	@Override
	public void updateCollected(long mapId, boolean collected) {
		final SQLiteDatabase db = mDatabase.getDatabase();
		db.execSQL("UPDATE theme set is_collected=? where typeId=?",new Object[] { String.valueOf(collected), mapId });

	}

	/**
	 * Same exclusions and newest-first order as queryAllTheme(boolean), filtered on is_collected
	 * instead of is_download.
	 */
	@Override
	public List<ThemeDataBean> queryCollects(boolean collected) {
		List<ThemeDataBean> list = new ArrayList<ThemeDataBean>();
		Cursor cursor = null;
		try {
			cursor = mDatabase.getDatabase().rawQuery("SELECT * from theme where is_collected = ? and type!=? and type!=?  order by download_time desc", new String[] { String.valueOf(collected),
					"android.service.wallpaper.WallpaperService", "com.kittyplay.ex.iconpack" });
			while (cursor.moveToNext()) {
				list.add(genThemeData(cursor));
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
	 * Exact-type form, like queryAllTheme(String, boolean) but filtered on is_collected.
	 */
	public synchronized List<ThemeDataBean> queryCollects(String type,boolean collected) {
		List<ThemeDataBean> list = new ArrayList<ThemeDataBean>();
		Cursor cursor = null;
		try {
			cursor = mDatabase.getDatabase().rawQuery("SELECT * from theme where is_collected = ? and type=? order by download_time desc", new String[] { String.valueOf(collected),type });
			while (cursor.moveToNext()) {
				list.add(genThemeData(cursor));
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
	 * The row stays in the table; only is_collected is cleared for rows whose typeId holds the
	 * app's id.
	 */
	@Override
	public void cancelCollect(AppInfoBean t) {
		if (t != null) {
			updateCollected(t.getAppID(), false);
		}
	}

	/**
	 * Counts the matching rows with getCount; a null item or any query error gives false.
	 */
	@Override
	public boolean isCollected(AppInfoBean t) {
		if (t != null) {
			Cursor cursor = null;
			try {
				cursor = mDatabase.getDatabase().rawQuery("SELECT * from theme where typeId = ? and is_collected='true'", new String[] { "" + t.getAppID() });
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
