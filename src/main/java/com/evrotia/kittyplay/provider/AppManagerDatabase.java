/*
 * Opens and maintains the local SQLite file "manager.db" through SQLiteOpenHelper and hands it out
 * through getDatabase. The constructor's first getDatabase call makes the helper run onCreate for
 * a new file or onUpgrade for an older version. onUpgrade falls through a chain of upgradeVersionN
 * steps from the stored version up to 11. The steps use isExistTable, isExistColumnInTable and
 * addColumnToTable so that work already present is skipped. A failed upgrade is recorded in
 * mUpdateResult, and the constructor then deletes the file and opens it again so that onCreate
 * builds the current schema from scratch.
 */
package com.evrotia.kittyplay.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evrotia.kittyplay.utils.LogPrint;

/**
 * <br>
 * 类描述:数据库管理类 <br>
 */
public class AppManagerDatabase extends SQLiteOpenHelper implements IDatabase {
	/**
	 * volatile, so a handle assigned by getDatabase on one thread is visible to others. The
	 * constructor clears it after closing, so the next getDatabase call reopens the file instead
	 * of returning a closed handle.
	 */
	private volatile SQLiteDatabase mSqLiteDatabase;
	private static final String DATABASE_NAME = "manager.db";
	/**
	 * Must equal the last step reached in onUpgrade. Raising it needs a new case and upgrade step,
	 * plus the same schema change in onCreate, since a new install runs only onCreate.
	 */
	private static final int DATABASE_VERSION = 11;
	/**
	 * These messages are kept only so that getDatabase can put them into the text of the exception
	 * it throws.
	 */
	private String mCreateMessage;
	private String mUpdateMessage;
	/**
	 * Starts true. Only the catch in onUpgrade sets it false, and the constructor reads it right
	 * after the first open.
	 */
	private boolean mUpdateResult = true;

	public AppManagerDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		SQLiteDatabase sqLiteDatabase = null;
		try {
			// getWritableDatabase runs onCreate or onUpgrade synchronously during this first open,
			// so mUpdateResult already holds the upgrade outcome when it is tested next.
			sqLiteDatabase = getDatabase();
			// After a failed upgrade the handle is closed and the field cleared before the file is
			// deleted. The reopen then finds no file and runs onCreate, so every stored row is
			// lost.
			if (!mUpdateResult) {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
				mSqLiteDatabase = null;
				context.deleteDatabase(DATABASE_NAME);
				sqLiteDatabase = getDatabase();
			}
		} catch (Exception e) {
			// Any failure here, including one from the second open, leaves the file deleted and
			// mSqLiteDatabase null. The message is kept for getDatabase's exception, and the next
			// getDatabase call tries to open the file again.
			e.printStackTrace();
			mCreateMessage = e.getMessage();
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
			mSqLiteDatabase = null;
			context.deleteDatabase(DATABASE_NAME);
		}
	}

	/**
	 * <br>
	 * 功能简述:创建表项 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param db
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// A file built here from nothing counts as a successful open.
		mUpdateResult = true;
		// All tables are created in one transaction, so a file gets either the whole schema or
		// none of it. The layout here should stay equal to what the upgrade chain builds from
		// version 1, since a new install never runs those steps.
		db.beginTransaction();
		try {
			// 壁纸表数据
			db.execSQL("create table wallpaper("
					+ "mapid text,preview_url text,download_url text,path text,is_download text," + "download_time numeric,is_collected text)");
			// 主题表数据
			db.execSQL("create table theme("
					+ "typeId text,package text,name text,type text,preview_url text,download_url text,is_download text,"
					+ "download_time numeric,is_collected text)");
			// 字体表
			db.execSQL("create table font("
					+ "mapid text,name text,size text,author text,icon text,pic text,download_url text,is_download text,"
					+ "path text,isdefault text,iscurrent text,package text,flipMaxSdk text,flipDownType text,download_time numeric,"
					+ "md5 text,is_collected text)");
			// 桌面插件表
			db.execSQL("create table widget("
					+ "typeId text,package text,name text,type text,preview_url text,download_url text,is_download text,"
					+ "download_time numeric,is_collected text)");
			// 铃声和闹钟表数据
			db.execSQL("create table ring("
					+ "mapid text,name text,size text,author text,listenurl text,download_url text,is_download text,path text,"
					+ "download_time numeric,is_collected text)");
			// 通知栏表数据
			db.execSQL("create table notifiton("
					+ "mapid text,name text,size text,author text,listenurl text,download_url text,path text,"
					+ "download_time numeric)");
			// 表情表数据
			db.execSQL("create table emojin("
					+ "mapid text,name text,size text,author text,download_url text,is_download text,path text,"
					+ "download_time numeric,is_collected text)");
			// icon安装包表数据
			db.execSQL("create table icon_apk("
					+ "typeId text,package text,name text,preview_url text,download_url text,is_download text,"
					+ "download_time numeric,is_collected text)");
			// 单个icon表数据
			db.execSQL("create table icon("
					+ "mapid text,name text,size text,author text,download_url text,is_download text,"
					+ "path text,download_time numeric,is_collected text)");
			// 点赞数据
			db.execSQL("CREATE TABLE praise_on(" + "ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "mapid TEXT," + "evaluateType TEXT," + "updateTime TEXT)");
			// 统计信息数据
			db.execSQL("CREATE TABLE statistics (" + "protocol_num TEXT," + "time TEXT," + "mapid TEXT," + "operate_code TEXT," + "country TEXT," + "channel_id TEXT,"
					+ "version_code TEXT," + "version_name TEXT," + "entrance TEXT," + "typeId TEXT," + "sdk_name TEXT," + "position numeric,"
					+ "goid TEXT,related_object TEXT,remark TEXT,remark1 TEXT,remark3 TEXT)");
			// Keyed on mesageid, so inserting a second row with the same id fails with a
			// constraint error.
			db.execSQL("create table messagecenter (" + "mesageid text, title text, readed numeric, viewtype numeric, type text, date text, url text, stime_start text,"
					+ "stime_end text,icon text,intro text,acttype numeric,actvalue text," + "zicon1 text,zicon2 text,zpos numeric,ztime numeric,"
					+ "isclosed numeric," + "filter_pkgs text,clickclosed numeric," + "dynamic numeric,iconpos numeric,fullscreenicon text,removed numeric," + " whitelist text,"
					+ "iswifi numeric,outdate text,deleted numeric,coupon text,instruct text,packagename text,mapid text,"
					+ " addact numeric,uppkgname text, upversioncode numeric, upversion text, upupdates text,"
					+ "upfileurl text, updeltafileurl text, updeltaresult text, upmode numeric,upsecondintro text,"
					+ "autodownload numeric, freeinfo text," + "PRIMARY KEY (mesageid))");
			db.execSQL("create table guess_you_like("
					+ "mapid text,typeId text,package text,name text,type text,preview_url text,download_url text)");
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// The exception is only printed. The transaction ends unmarked, so no table is
			// committed, while mUpdateResult stays true and the constructor does not rebuild.
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * <br>
	 * 功能简述:版本变化更新表 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.
	 *      SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Reset before the chain runs; only a thrown exception below sets it false.
		mUpdateResult = true;
		db.beginTransaction();
		try {
			// 从旧版本开始依次执行后续各版本的升级
			switch (oldVersion) {
				// No case has a break before the last one, so execution falls through from the
				// step after oldVersion to the end. For example, oldVersion 8 runs
				// upgradeVersion9, 10 and 11. SQLiteOpenHelper calls onUpgrade only when the
				// stored version is below DATABASE_VERSION, so oldVersion lies between 1 and 10
				// here.
				case 1:
					upgradeVersion2(db);

				case 2:
					upgradeVersion3(db);

				case 3:
					upgradeVersion4(db);

				case 4:
					upgradeVersion5(db);

				case 5:
					upgradeVersion6(db);

				case 6:
					upgradeVersion7(db);

				case 7:
					upgradeVersion8(db);

				case 8:
					upgradeVersion9(db);

				case 9:
					upgradeVersion10(db);
				// Still falls through from case 9 even without a blank line.
				case 10:
					upgradeVersion11(db);
					// A new step belongs above this break, after upgradeVersion11.
					break;
				// Any oldVersion outside 1 to 10 leaves the schema unchanged.
				default:
					break;
			}
			// Reached only when every step returned without throwing.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			mUpdateMessage = e.getMessage();
			// An exception from any step ends the chain and leaves the transaction unmarked, so
			// the steps' changes are not committed. It also flags the result so that the
			// constructor deletes and recreates the file.
			mUpdateResult = false;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 统计表增加remark1、remark3字段
	 * 
	 * @param db
	 */
	private void upgradeVersion11(SQLiteDatabase db) {
		// Each step's own transaction nests inside the one opened in onUpgrade. On Android, a
		// nested transaction ended without being marked successful makes the enclosing one fail as
		// well.
		db.beginTransaction();
		try {
			// A statistics table made by onCreate or upgradeVersion6 already has both columns, so
			// these calls do nothing there. Where a column is missing, the empty backup value
			// writes '' into every existing row.
			addColumnToTable(db, "statistics", "remark1", "text", "");
			addColumnToTable(db, "statistics", "remark3", "text", "");
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 增加字段
	 * 
	 * @param db
	 */
	private void upgradeVersion10(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			// addColumnToTable writes 'false' into every existing row. Of the tables built by
			// upgradeVersion4, only font lacks is_collected, so on such a file the other seven
			// calls are skipped by the column check.
			addColumnToTable(db, "emojin", "is_collected", "text", String.valueOf(false));
			addColumnToTable(db, "font", "is_collected", "text", String.valueOf(false));
			addColumnToTable(db, "icon", "is_collected", "text", String.valueOf(false));
			addColumnToTable(db, "icon_apk", "is_collected", "text", String.valueOf(false));
			addColumnToTable(db, "ring", "is_collected", "text", String.valueOf(false));
			addColumnToTable(db, "theme", "is_collected", "text", String.valueOf(false));
			addColumnToTable(db, "wallpaper", "is_collected", "text", String.valueOf(false));
			addColumnToTable(db, "widget", "is_collected", "text", String.valueOf(false));
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * <br>
	 * 功能简述:降级时不做处理 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 * @see android.database.sqlite.SQLiteOpenHelper#onDowngrade(android.database.sqlite.
	 *      SQLiteDatabase, int, int)
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * <br>
	 * 功能简述: 版本2增加的内容 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param sqLiteDatabase
	 */
	private void upgradeVersion2(SQLiteDatabase sqLiteDatabase) {
		// icon_single is created here only to be copied into icon and dropped later by
		// upgradeVersion4.
		if (!isExistTable(sqLiteDatabase, "icon_single")) {
			// 单个icon表数据
			sqLiteDatabase.execSQL("create table icon_single(" + "mapid text,name text,size text,author text,download_url text,is_download text,"
					+ "path text,download_time numeric,is_collected text)");
		}
		// typeId is added with an empty value, and only when the table exists and does not yet
		// have the column.
		if (isExistTable(sqLiteDatabase, "theme") && !isExistColumnInTable(sqLiteDatabase, "theme", "typeId")) {
			addColumnToTable(sqLiteDatabase, "theme", "typeId", "text", "");
		}
		if (isExistTable(sqLiteDatabase, "widget") && !isExistColumnInTable(sqLiteDatabase, "widget", "typeId")) {
			addColumnToTable(sqLiteDatabase, "widget", "typeId", "text", "");
		}
		if (isExistTable(sqLiteDatabase, "icon_apk") && !isExistColumnInTable(sqLiteDatabase, "icon_apk", "typeId")) {
			addColumnToTable(sqLiteDatabase, "icon_apk", "typeId", "text", "");
		}
	}

	/**
	 * <br>
	 * 功能简述: 版本3增加点赞表 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param sqLiteDatabase
	 */
	private void upgradeVersion3(SQLiteDatabase sqLiteDatabase) {
		// Same layout as in onCreate; created only if missing.
		if (!isExistTable(sqLiteDatabase, "praise_on")) {
			sqLiteDatabase.execSQL("CREATE TABLE praise_on(" + "ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "mapid TEXT," + "evaluateType TEXT,"
					+ "updateTime TEXT)");
		}
	}

	/**
	 * <br>
	 * 功能简述:版本4对于数据库的一些迁移，将旧表数据迁移到新表结构中，
	 * 此版本直接删除用户未下载实际的内容 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param sqLiteDatabase
	 */
	private void upgradeVersion4(SQLiteDatabase sqLiteDatabase) {
		// 将以前的旧表用于临时存储数据，然后再与新表创建
		sqLiteDatabase.beginTransaction();
		// Most tables are rebuilt by renaming them to _temp_ names, creating the new layout,
		// copying rows with INSERT ... SELECT and dropping the temp table; this is how columns are
		// renamed or removed here, for example small_url becoming preview_url. The INSERT
		// statements name no target columns, so each SELECT must give its values in exactly the
		// new table's column order. Rows not downloaded, or with certain download_time values, are
		// deleted first, so only downloaded content is carried over.
		try {
			// 壁纸表数据
			// 下载的列表中的数据
			sqLiteDatabase.execSQL("DELETE from picture where is_download = 'false'");
			// wallpaper replaces picture. Its rows are copied one at a time in Java because the
			// old download_url column can hold either a web address or a local path.
			sqLiteDatabase.execSQL("create table wallpaper(" + "mapid text,preview_url text,download_url text,path text,is_download text,"
					+ "download_time numeric,is_collected text)");
			// 迁移数据
			Cursor cursor = sqLiteDatabase.rawQuery("select * from picture", null);
			try {
			while (cursor.moveToNext()) {
				String typeId = cursor.getString(cursor.getColumnIndex("typeId"));
				String small_url = cursor.getString(cursor.getColumnIndex("small_url"));
				String download_url = cursor.getString(cursor.getColumnIndex("download_url"));
				long download_time = cursor.getLong(cursor.getColumnIndex("download_time"));
				// The seven values follow wallpaper's column order. typeId goes into mapid and
				// small_url into preview_url. A download_url starting with "http" stays in
				// download_url with path null; any other value goes to path with download_url
				// null. is_download is set to "true" and is_collected to "false".
				sqLiteDatabase.execSQL("INSERT INTO wallpaper values(?, ?, ?, ?, ?, ?, ?)",
						new Object[] {
								typeId, small_url,
								// 原本表里面的url存储的是不同的数据
								download_url.startsWith("http") ? download_url : null,
								download_url.startsWith("http") ? null : download_url, "true", download_time, "false" });
			}
			} finally {
				// The cursor is closed before picture is dropped.
				cursor.close();
			}
			// 删除旧表
			sqLiteDatabase.execSQL("DROP TABLE picture");
			// 主题表数据
			// 下载的列表中的数据
			sqLiteDatabase.execSQL("DELETE from theme where is_download = 'false'");
			// 此处就是更改表结构的主要方式
			// 首先将原先的表更改为临时的表
			sqLiteDatabase.execSQL("ALTER TABLE theme RENAME TO _temp_theme;");
			// 然后创建新表
			sqLiteDatabase.execSQL("create table theme(" + "typeId text,package text,name text,type text,"
					+ "preview_url text,download_url text,is_download text," + "download_time numeric,is_collected text)");
			// 将数据复制到新表中
			sqLiteDatabase.execSQL("INSERT INTO theme " + "SELECT typeId, package, name, type,"
					+ "small_url as preview_url, download_url , is_download ,download_time, 'false' FROM _temp_theme");
			// 删除临时表
			sqLiteDatabase.execSQL("DROP TABLE _temp_theme");

			// 桌面插件表
			// 下载的列表中的数据
			sqLiteDatabase.execSQL("DELETE from widget where is_download = 'false'");
			// 此处就是更改表结构的主要方式
			// 首先将原先的表更改为临时的表
			sqLiteDatabase.execSQL("ALTER TABLE widget RENAME TO _temp_widget;");
			// 然后创建新表
			sqLiteDatabase.execSQL("create table widget(" + "typeId text,package text,name text,type text," + "preview_url text,download_url text,is_download text,"
					+ "download_time numeric,is_collected text)");
			// 将数据复制到新表中
			sqLiteDatabase.execSQL("INSERT INTO widget " + "SELECT typeId, package, name, type, " + "small_url as preview_url, download_url , is_download ,download_time, 'false' FROM _temp_widget");
			// 删除临时表
			sqLiteDatabase.execSQL("DROP TABLE _temp_widget");

			// icon安装包表数据
			// 下载的列表中的数据
			sqLiteDatabase.execSQL("DELETE from icon_apk where is_download = 'false'");
			// 此处就是更改表结构的主要方式
			// 首先将原先的表更改为临时的表
			sqLiteDatabase.execSQL("ALTER TABLE icon_apk RENAME TO _temp_icon_apk;");
			// 然后创建新表
			sqLiteDatabase.execSQL("create table icon_apk(" + "typeId text,package text,name text,preview_url text,download_url text,is_download text,"
					+ "download_time numeric,is_collected text)");
			// 将数据复制到新表中
			sqLiteDatabase.execSQL("INSERT INTO icon_apk " + "SELECT typeId, package, name, small_url as preview_url, download_url , "
					+ "is_download ,download_time, 'false' FROM _temp_icon_apk");
			// 删除临时表
			sqLiteDatabase.execSQL("DROP TABLE _temp_icon_apk");

			// 字体表。
			sqLiteDatabase.execSQL("DELETE from font where download_time = -256");
			// 此处就是更改表结构的主要方式
			// 首先将原先的表更改为临时的表
			sqLiteDatabase.execSQL("ALTER TABLE font RENAME TO _temp_font;");
			// 然后创建新表
			sqLiteDatabase.execSQL("create table font(" + "mapid text,name text,size text,author text,"
					+ "icon text,pic text,download_url text,is_download text,path text,"
					+ "isdefault text,iscurrent text,package text,flipMaxSdk text,flipDownType text,download_time numeric)");
			// 将数据复制到新表中
			sqLiteDatabase.execSQL("INSERT INTO font " + "SELECT mapid,name,size,"
					+ "author,icon,pic,downloadurl,'true',path,isdefault,iscurrent,package,flipMaxSdk,flipDownType," + "download_time FROM _temp_font");
			// 删除临时表
			sqLiteDatabase.execSQL("DROP TABLE _temp_font");

			// 铃声和闹钟表数据
			// 下载的列表中的数据
			sqLiteDatabase.execSQL("DELETE from ringtone where download_time = -8211");
			// 此处就是更改表结构的主要方式
			// 创建新表
			sqLiteDatabase.execSQL("create table ring(" + "mapid text,name text,size text,author text,listenurl text,download_url text,is_download text,path text,"
					+ "download_time numeric,is_collected text)");
			// 将数据转移到新表中
			sqLiteDatabase.execSQL("INSERT INTO ring " + " SELECT" + " mapid ," + "name ," + "size, author, listenurl , download_url ," + "'true' , path , download_time"
					+ ", 'false' FROM ringtone");
			// 删除旧表
			sqLiteDatabase.execSQL("DROP TABLE ringtone");

			// 通知栏表数据
			sqLiteDatabase.execSQL("DELETE from notifiton where download_time = -8211");
			// 原先通知栏都是下载下来的数值都是true
			// 此处就是更改表结构的主要方式
			// 将数据转移到新表中
			sqLiteDatabase.execSQL("INSERT INTO ring " + " SELECT" + " mapid ," + "name ," + "size, author, listenurl , download_url ," + "'true' , path , download_time"
					+ ", 'false' FROM notifiton");

			// 表情表数据
			// 下载的列表中的数据
			sqLiteDatabase.execSQL("DELETE from emojin where download_time = -8211");
			// 此处就是更改表结构的主要方式
			// 首先将原先的表更改为临时的表
			sqLiteDatabase.execSQL("ALTER TABLE emojin RENAME TO _temp_emojin;");
			// 然后创建新表
			sqLiteDatabase.execSQL("create table emojin(" + "mapid text,name text,size text,author text,download_url text,"
					+ "is_download text,path text,download_time numeric,is_collected text)");
			// 将数据复制到新表中
			sqLiteDatabase.execSQL("INSERT INTO emojin " + " SELECT" + " mapid , " + "name," + "size ," + "author," + "download_url,"
					+ "'true', " + "path ," + "download_time, 'false'" + " FROM _temp_emojin");
			// 删除临时表
			sqLiteDatabase.execSQL("DROP TABLE _temp_emojin");

			// 单个icon表数据
			sqLiteDatabase.execSQL("DELETE from icon_single where download_time = -512");
			// 此处就是更改表结构的主要方式
			// 创建新表
			sqLiteDatabase.execSQL("create table icon(" + "mapid text,name text,size text,author text,download_url text,is_download text,"
					+ "path text,download_time numeric,is_collected text)");
			// 将数据转移到新表中
			sqLiteDatabase.execSQL("INSERT INTO icon " + "SELECT mapid,name,size,author,download_url, 'true',path,download_time, 'false' " + "FROM icon_single");
			// 删除旧表
			sqLiteDatabase.execSQL("DROP TABLE icon_single");
			// The font table built above has neither md5 nor is_collected; upgradeVersion5 and
			// upgradeVersion10 add them, and its old downloadurl column is copied into
			// download_url. Rows from both ringtone and notifiton end up in ring, while the
			// notifiton table itself is kept.
			sqLiteDatabase.setTransactionSuccessful();
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}

	/**
	 * <br>
	 * 功能简述: 在版本5的时候，需要在字体表中增加一项md5的字段 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param sqLiteDatabase
	 */
	private void upgradeVersion5(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.beginTransaction();
		try {
			// md5 is added empty, only if font exists and lacks the column.
			if (isExistTable(sqLiteDatabase, "font") && !isExistColumnInTable(sqLiteDatabase, "font", "md5")) {
				addColumnToTable(sqLiteDatabase, "font", "md5", "text", "");
			}
			sqLiteDatabase.setTransactionSuccessful();
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}

	/**
	 * <br>
	 * 功能简述:用户统计操作 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param sqLiteDatabase
	 */
	private void upgradeVersion6(SQLiteDatabase sqLiteDatabase) {
		// This layout already includes related_object, remark, remark1 and remark3, so the column
		// checks in upgradeVersion8 and upgradeVersion11 skip a table created here.
		if (!isExistTable(sqLiteDatabase, "statistics")) {
			sqLiteDatabase.execSQL("CREATE TABLE statistics (" + "protocol_num TEXT," + "time TEXT," + "mapid TEXT," + "operate_code TEXT," + "country TEXT," + "channel_id TEXT,"
					+ "version_code TEXT," + "version_name TEXT," + "entrance TEXT," + "typeId TEXT," + "sdk_name TEXT," + "position numeric,"
					+ "goid TEXT,related_object TEXT,remark TEXT,remark1 TEXT,remark3 TEXT)");
		}
	}

	/**
	 * <br>
	 * 功能简述:消息通知 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param sqLiteDatabase
	 */
	private void upgradeVersion7(SQLiteDatabase sqLiteDatabase) {
		// messagecenter and guess_you_like are each created with the same layout as in onCreate,
		// and only if missing.
		if (!isExistTable(sqLiteDatabase, "messagecenter")) {
			sqLiteDatabase.execSQL("create table messagecenter (" + "mesageid text, title text, readed numeric, viewtype numeric, type text, date text, url text, stime_start text,"
					+ "stime_end text,icon text,intro text,acttype numeric,actvalue text," + "zicon1 text,zicon2 text,zpos numeric,ztime numeric,"
					+ "isclosed numeric," + "filter_pkgs text,clickclosed numeric," + "dynamic numeric,iconpos numeric,fullscreenicon text,removed numeric," + " whitelist text,"
					+ "iswifi numeric,outdate text,deleted numeric,coupon text,instruct text,packagename text,mapid text,"
					+ " addact numeric,uppkgname text, upversioncode numeric, upversion text, upupdates text,"
					+ "upfileurl text, updeltafileurl text, updeltaresult text, upmode numeric,upsecondintro text,"
					+ "autodownload numeric, freeinfo text," + "PRIMARY KEY (mesageid))");
		}
		if (!isExistTable(sqLiteDatabase, "guess_you_like")) {
			sqLiteDatabase.execSQL("create table guess_you_like("
					+ "mapid text,typeId text,package text,name text,type text,preview_url text,download_url text)");
		}
	}

	/**
	 * <br>
	 * 功能简述: 统计表增加related_object、remark字段 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param sqLiteDatabase
	 */
	private void upgradeVersion8(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.beginTransaction();
		try {
			// Both columns are added with an empty value, and only where the table exists and
			// lacks them.
			if (isExistTable(sqLiteDatabase, "statistics")) {
				if (!isExistColumnInTable(sqLiteDatabase, "statistics", "related_object")) {
					addColumnToTable(sqLiteDatabase, "statistics", "related_object", "text", "");
				}
			}

			if (isExistTable(sqLiteDatabase, "statistics")) {
				if (!isExistColumnInTable(sqLiteDatabase, "statistics", "remark")) {
					addColumnToTable(sqLiteDatabase, "statistics", "remark", "text", "");
				}
			}
			sqLiteDatabase.setTransactionSuccessful();
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}

	/**
	 * <br>
	 * 功能简述: 将图标包主题的类型更正为iconpack <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param sqLiteDatabase
	 */
	private void upgradeVersion9(SQLiteDatabase sqLiteDatabase) {
		// Errors are printed and swallowed, so a failed update neither stops the chain nor marks
		// the upgrade as failed.
		try {
			// The % wildcards match the iconpack name anywhere in package, so every such theme row
			// has its type replaced.
			sqLiteDatabase.execSQL("update theme set type='com.kittyplay.ex.iconpack' where package like '%com.kittyplay.ex.iconpack%'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isExistTable(SQLiteDatabase sqLiteDatabase, String tableName) {
		// Filters sqlite_master to entries of type table whose name equals tableName exactly.
		String table = "type='table' and name='" + tableName + "'";
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.query("sqlite_master", null, table, null, null, null, null);
			// One matching row gives true. An empty cursor, a null cursor or a caught exception
			// all give false.
			if (cursor != null && cursor.moveToFirst()) {
				return true;
			}
		} catch (Exception e) {
			Log.i("DatabaseHelper", "isExistTable has exception");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * <br>
	 * 功能简述:判断该字段是否存在某个表中 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param db
	 * @param tableName
	 * @param fieldName
	 * @return
	 */
	private boolean isExistColumnInTable(SQLiteDatabase db, String tableName, String fieldName) {
		Cursor c = null;
		try {
			// 查询一行
			c = db.query(tableName, new String[] { fieldName }, null, null, null, null, null);

			// Asking for a column the table lacks throws a "no such column" error, which the catch
			// turns into false. The table needs no rows, since only the result's column names are
			// checked.
			if (c != null && c.getColumnIndex(fieldName) >= 0) {
				return true;
			}
		} catch (Exception e) {
			LogPrint.i("DatabaseHelper", "isExistColumnInTable has exception");
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * Acts only when the table exists and lacks the column, so repeating a call for the same
	 * column does nothing. A null backupValue leaves the new column NULL in existing rows.
	 */
	private void addColumnToTable(SQLiteDatabase db, String tableName, String fieldName, String fieldType, String backupValue) {
		if (isExistTable(db, tableName)) {
			if (!isExistColumnInTable(db, tableName, fieldName)) {
				db.beginTransaction();
				try {
					db.execSQL("ALTER TABLE " + tableName + " ADD " + fieldName + " " + fieldType);
					if (backupValue != null) {
						// For "text" the value is quoted. For example, emojin with
						// String.valueOf(false) runs update emojin set is_collected = 'false', and
						// "" gives = ''. For any other type the value is placed unquoted.
						db.execSQL("update " + tableName + " set " + fieldName + " = " + (fieldType.equals("text") ? ("'" + backupValue + "'") : backupValue));
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		}
	}

	/**
	 * <br>
	 * 功能简述:获取数据库 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @return
	 */
	@Override
	public SQLiteDatabase getDatabase() {
		try {
			// A new handle is fetched only when there is none or the old one is closed.
			// getWritableDatabase runs onCreate or onUpgrade on the first open.
			if (mSqLiteDatabase == null || !mSqLiteDatabase.isOpen()) {
				synchronized (this) {
					mSqLiteDatabase = this.getWritableDatabase();
				}
			}
			return mSqLiteDatabase;
		} catch (Exception e) {
			// Any failure is rethrown with the stored create and update messages, the current
			// handle and the upgrade flag, so the text shows why an earlier open may have failed.
			throw new RuntimeException(e.getMessage() + "  create " + mCreateMessage + "  update   "
					+ mUpdateMessage + "  sqlitedatabase  " + mSqLiteDatabase + "  updateResut " + mUpdateResult, e);
		}
	}

}
