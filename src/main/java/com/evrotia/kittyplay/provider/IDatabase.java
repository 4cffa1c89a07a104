/*
 * Gathers the column names and CREATE TABLE statements for the app's SQLite tables, plus the
 * single getDatabase method the handlers call. Each statement is built by joining the column
 * constants with TYPE_TEXT or numeric, so renaming a constant renames that column in every table
 * and query that uses it, and existing databases created with the old name would then no longer
 * match. Handlers insert by position, so the column order inside these strings is part of the
 * contract.
 */
package com.evrotia.kittyplay.provider;

import android.database.sqlite.SQLiteDatabase;

public interface IDatabase {

	public static final String AUTHOR = "author";

	public static final String BIG_URL = "big_url";

	public static final String CHANNEL_ID = "channel_id";

	public static final String COUNTRY = "country";

	/**
	 * Declared numeric in each table, so ORDER BY download_time sorts by number rather than as
	 * text.
	 */
	public static final String DOWNLOAD_TIME = "download_time";

	public static final String DOWNLOAD_URL = "download_url";

	public static final String ENTRANCE = "entrance";

	public static final String EVALUATE_TYPE = "evaluateType";

	/**
	 * The stored column name differs from the constant's name, so queries must use the constant.
	 */
	public static final String FONT_DOWN_TYPE = "flipDownType";

	public static final String FONT_ICON = "icon";

	public static final String FONT_IS_CURRENT = "iscurrent";

	public static final String FONT_IS_DEFAULT = "isdefault";

	public static final String FONT_MAX_SDK = "flipMaxSdk";

	public static final String FONT_PIC = "pic";

	public static final String GOID = "goid";

	public static final String GUESS_YOU_LIKE_TABLE_NAME = "guess_you_like";

	/**
	 * Used only by the praise_on table, as its autoincrement key.
	 */
	public static final String ID = "ID";

	public static final String IS_COLLECTED = "is_collected";

	/**
	 * The handlers shown store this as the text "true" or "false", not as 0 or 1.
	 */
	public static final String IS_DOWNLOAD = "is_download";

	public static final String LISTEN_URL = "listenurl";

	/**
	 * Serves as the resource id in most tables; RESOURCE_MAP_ID has the same value.
	 */
	public static final String MAP_ID = "mapid";

	public static final String MD5 = "md5";

	public static final String NAME = "name";

	public static final String OPERATE_CODE = "operate_code";

	/**
	 * The column is literally named package.
	 */
	public static final String PACKAGE_NAME = "package";

	public static final String POSITION = "position";

	public static final String PREVIEW_URL = "preview_url";

	public static final String PROTOCOL_NUM = "protocol_num";

	public static final String RELATED_OBJECT = "related_object";

	public static final String REMARK = "remark";

	public static final String REMARK1 = "remark1";

	public static final String REMARK3 = "remark3";

	/**
	 * Same column name as MAP_ID, used in the statistics table.
	 */
	public static final String RESOURCE_MAP_ID = "mapid";

	public static final String SAVE_PATH = "path";

	public static final String SDK_NAME = "sdk_name";

	public static final String SIZE = "size";

	public static final String TIME = "time";

	public static final String TYPE = "type";

	public static final String TYPE_ID = "typeId";

	/**
	 * Used as the SQL column type; SQLite treats type names without regard to case, like the
	 * literal TEXT in the statistics table.
	 */
	public static final String TYPE_TEXT = "text";

	public static final String UPDATE_TIME = "updateTime";

	public static final String VERSION_CODE = "version_code";

	public static final String VERSION_NAME = "version_name";

	public static final String TABLE_WALLPAPER_NAME = "wallpaper";

	/**
	 * Seven columns with no key, so the schema does not prevent duplicate map ids.
	 */
	public static final String TABLE_WALLPAPER_SQL = "create table " + TABLE_WALLPAPER_NAME + "("
			// 唯一标识
			+ MAP_ID
			+ " "
			+ TYPE_TEXT
			+ ","
			// 缩略图路径
			+ PREVIEW_URL
			+ " "
			+ TYPE_TEXT
			+ ","
			// 下载高清图路径
			+ DOWNLOAD_URL
			+ " "
			+ TYPE_TEXT
			+ ","
			// 本地存储路径
			+ SAVE_PATH
			+ " "
			+ TYPE_TEXT
			+ ","
			// 是否下载过
			+ IS_DOWNLOAD
			+ " "
			+ TYPE_TEXT
			+ ","
			// 下载时间
			+ DOWNLOAD_TIME
			+ " numeric,"
			// 是否收藏
			+ IS_COLLECTED + " " + TYPE_TEXT + ")";

	public static final String TABLE_STATISTICS_NAME = "statistics";

	/**
	 * Seventeen columns, all text except position, which is numeric.
	 */
	public static final String TABLE_STATISTICS_SQL = "CREATE TABLE " + TABLE_STATISTICS_NAME + " ("
			// 协议号
			+ PROTOCOL_NUM
			+ " "
			+ "TEXT"
			+ ","
			// 本地时间
			+ TIME
			+ " "
			+ "TEXT"
			+ ","
			// 资源id
			+ RESOURCE_MAP_ID
			+ " "
			+ "TEXT"
			+ ","
			// 操作代码
			+ OPERATE_CODE
			+ " "
			+ "TEXT"
			+ ","
			// 国家
			+ COUNTRY
			+ " "
			+ "TEXT"
			+ ","
			// 渠道号
			+ CHANNEL_ID
			+ " "
			+ "TEXT"
			+ ","
			// 版本号
			+ VERSION_CODE
			+ " "
			+ "TEXT"
			+ ","
			// 版本名
			+ VERSION_NAME
			+ " "
			+ "TEXT"
			+ ","
			// 入口
			+ ENTRANCE
			+ " "
			+ "TEXT"
			+ ","
			// 主题类型
			+ TYPE_ID
			+ " "
			+ "TEXT"
			+ ","
			// 归属模块
			+ SDK_NAME
			+ " "
			+ "TEXT"
			+ ","
			// 位置
			+ POSITION
			+ " numeric,"
			// GOID
			+ GOID
			+ " "
			+ "TEXT"
			+ ","
			// 关联内容
			+ RELATED_OBJECT
			+ " "
			+ "TEXT"
			+ ","
			// 备注1
			+ REMARK
			+ " "
			+ "TEXT"
			+ ","
			// 备注2
			+ REMARK1
			+ " "
			+ "TEXT"
			+ ","
			// 备注3
			+ REMARK3 + " " + "TEXT" + ")";

	/**
	 * The column order here must match the positional insert in GuessYouLikeDatabaseHandler.
	 */
	public static final String CREATE_GUESS_YOU_LIKE_TABLE_SQL = "create table "
			+ GUESS_YOU_LIKE_TABLE_NAME + "("
			+ MAP_ID + " " + TYPE_TEXT + ","
			+ TYPE_ID + " " + TYPE_TEXT + ","
			+ PACKAGE_NAME + " " + TYPE_TEXT + ","
			+ NAME + " " + TYPE_TEXT + ","
			+ TYPE + " " + TYPE_TEXT + ","
			+ PREVIEW_URL + " " + TYPE_TEXT + ","
			+ DOWNLOAD_URL + " " + TYPE_TEXT + ")";

	public static final String TABLE_THEME_NAME = "theme";

	/**
	 * Rows are identified by typeId, not mapid, and carry download and collected flags.
	 */
	public static final String TABLE_THEME_SQL = "create table " + TABLE_THEME_NAME + "("
			// 主题id
			+ TYPE_ID + " " + TYPE_TEXT + "," + PACKAGE_NAME + " " + TYPE_TEXT + "," + NAME + " "
			+ TYPE_TEXT + "," + TYPE + " " + TYPE_TEXT + "," + PREVIEW_URL + " " + TYPE_TEXT + ","
			+ DOWNLOAD_URL + " " + TYPE_TEXT + "," + IS_DOWNLOAD + " " + TYPE_TEXT + ","
			+ DOWNLOAD_TIME + " numeric," + IS_COLLECTED + " " + TYPE_TEXT + ")";

	public static final String TABLE_ICONAPK_NAME = "icon_apk";

	/**
	 * Same columns as the theme table, minus type.
	 */
	public static final String TABLE_ICONAPK_SQL = "create table " + TABLE_ICONAPK_NAME + "("
			// 图标id
			+ TYPE_ID + " " + TYPE_TEXT + "," + PACKAGE_NAME + " " + TYPE_TEXT + "," + NAME + " "
			+ TYPE_TEXT + "," + PREVIEW_URL + " " + TYPE_TEXT + "," + DOWNLOAD_URL + " "
			+ TYPE_TEXT + "," + IS_DOWNLOAD + " " + TYPE_TEXT + "," + DOWNLOAD_TIME + " numeric,"
			+ IS_COLLECTED + " " + TYPE_TEXT + ")";

	public static final String TABLE_WIDGET_NAME = "widget";

	/**
	 * Exactly the same column list as the theme table.
	 */
	public static final String TABLE_WIDGET_SQL = "create table " + TABLE_WIDGET_NAME + "("
			// 插件id
			+ TYPE_ID + " " + TYPE_TEXT + "," + PACKAGE_NAME + " " + TYPE_TEXT + "," + NAME + " "
			+ TYPE_TEXT + "," + TYPE + " " + TYPE_TEXT + "," + PREVIEW_URL + " " + TYPE_TEXT + ","
			+ DOWNLOAD_URL + " " + TYPE_TEXT + "," + IS_DOWNLOAD + " " + TYPE_TEXT + ","
			+ DOWNLOAD_TIME + " numeric," + IS_COLLECTED + " " + TYPE_TEXT + ")";

	public static final String TABLE_RINGTONE_NAME = "ring";

	/**
	 * The emojin columns plus listenurl, placed before download_url.
	 */
	public static final String TABLE_RINGTONE_SQL = "create table " + TABLE_RINGTONE_NAME + "("
			// 铃声id
			+ MAP_ID
			+ " "
			+ TYPE_TEXT
			+ ","
			// 铃声名称
			+ NAME
			+ " "
			+ TYPE_TEXT
			+ ","
			// 大小
			+ SIZE
			+ " "
			+ TYPE_TEXT
			+ ","
			// 作者
			+ AUTHOR
			+ " "
			+ TYPE_TEXT
			+ ","
			// 试听地址
			+ LISTEN_URL
			+ " "
			+ TYPE_TEXT
			+ ","
			// 下载地址
			+ DOWNLOAD_URL
			+ " "
			+ TYPE_TEXT
			+ ","
			// 下载是否成功
			+ IS_DOWNLOAD
			+ " "
			+ TYPE_TEXT
			+ ","
			// 保存地址
			+ SAVE_PATH
			+ " "
			+ TYPE_TEXT
			+ ","
			// 下载时间
			+ DOWNLOAD_TIME + " numeric," + IS_COLLECTED + " " + TYPE_TEXT + ")";

	public static final String TABLE_NOTIFITON_NAME = "notifiton";

	/**
	 * Unlike ring, it has no is_download or is_collected column, so download or collected filters
	 * cannot apply to it.
	 */
	public static final String TABLE_NOTIFITON_SQL = "create table " + TABLE_NOTIFITON_NAME + "("
			// 通知音id
			+ MAP_ID
			+ " "
			+ TYPE_TEXT
			+ ","
			// 通知音名称
			+ NAME
			+ " "
			+ TYPE_TEXT
			+ ","
			// 大小
			+ SIZE
			+ " "
			+ TYPE_TEXT
			+ ","
			// 作者
			+ AUTHOR
			+ " "
			+ TYPE_TEXT
			+ ","
			// 试听地址
			+ LISTEN_URL
			+ " "
			+ TYPE_TEXT
			+ ","
			// 下载地址
			+ DOWNLOAD_URL
			+ " "
			+ TYPE_TEXT
			+ ","
			// 保存地址
			+ SAVE_PATH
			+ " "
			+ TYPE_TEXT
			+ ","
			// 下载时间
			+ DOWNLOAD_TIME + " numeric)";

	public static final String TABLE_EMOJIN_NAME = "emojin";

	/**
	 * Nine columns; the icon table uses exactly the same list.
	 */
	public static final String TABLE_EMOJIN_SQL = "create table " + TABLE_EMOJIN_NAME + "("
			// emojinid
			+ MAP_ID + " " + TYPE_TEXT + "," + NAME + " " + TYPE_TEXT + "," + SIZE + " "
			+ TYPE_TEXT + "," + AUTHOR + " " + TYPE_TEXT + "," + DOWNLOAD_URL + " " + TYPE_TEXT
			+ "," + IS_DOWNLOAD + " " + TYPE_TEXT + "," + SAVE_PATH + " " + TYPE_TEXT + ","
			+ DOWNLOAD_TIME + " numeric," + IS_COLLECTED + " " + TYPE_TEXT + ")";

	public static final String TABLE_ICON_NAME = "icon";

	public static final String TABLE_ICON_SINGLE_SQL = "create table " + TABLE_ICON_NAME + "("
			// 图标id
			+ MAP_ID + " " + TYPE_TEXT + "," + NAME + " " + TYPE_TEXT + "," + SIZE + " "
			+ TYPE_TEXT + "," + AUTHOR + " " + TYPE_TEXT + "," + DOWNLOAD_URL + " " + TYPE_TEXT
			+ "," + IS_DOWNLOAD + " " + TYPE_TEXT + "," + SAVE_PATH + " " + TYPE_TEXT + ","
			+ DOWNLOAD_TIME + " numeric," + IS_COLLECTED + " " + TYPE_TEXT + ")";

	public static final String TABLE_RESOUCE_EVALUATE_NAME = "praise_on";

	/**
	 * The only table with a declared primary key; SQLite assigns ID when an insert leaves it out
	 * or binds null.
	 */
	public static final String TABLE_RESOUCE_EVALUATE_SQL = "CREATE TABLE "
			+ TABLE_RESOUCE_EVALUATE_NAME
			+ "("
			+ ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ MAP_ID
			+ " TEXT,"
			+ EVALUATE_TYPE + " TEXT," + UPDATE_TIME + " TEXT)";

	public static final String TABLE_FONT_NAME = "font";

	/**
	 * Seventeen columns, all text except the numeric download_time; FontDatabaseHandler.insertFont
	 * binds them by position in this order.
	 */
	public static final String TABLE_FONT_SQL = "create table " + TABLE_FONT_NAME + "("
			+ MAP_ID
			+ " "
			+ TYPE_TEXT
			+ ","
			// 字体名称
			+ NAME
			+ " "
			+ TYPE_TEXT
			+ ","
			// 字体大小
			+ SIZE
			+ " "
			+ TYPE_TEXT
			+ ","
			// 字体作者
			+ AUTHOR
			+ " "
			+ TYPE_TEXT
			+ ","
			// 字体图标
			+ FONT_ICON
			+ " "
			+ TYPE_TEXT
			+ ","
			// 字体预览图
			+ FONT_PIC
			+ " "
			+ TYPE_TEXT
			+ ","
			// 下载地址
			+ DOWNLOAD_URL
			+ " "
			+ TYPE_TEXT
			+ ","
			// 下载是否成功
			+ IS_DOWNLOAD
			+ " "
			+ TYPE_TEXT
			+ ","
			// 保存地址
			+ SAVE_PATH
			+ " "
			+ TYPE_TEXT
			+ ","
			// 是否是默认字体
			+ FONT_IS_DEFAULT
			+ " "
			+ TYPE_TEXT
			+ ","
			// 是否是当前正在使用的字体
			+ FONT_IS_CURRENT
			+ " "
			+ TYPE_TEXT
			+ ","
			// 安装包名
			+ PACKAGE_NAME
			+ " "
			+ TYPE_TEXT
			+ ","
			// 最大sdk限制
			+ FONT_MAX_SDK
			+ " "
			+ TYPE_TEXT
			+ ","
			// 下载类型
			+ FONT_DOWN_TYPE
			+ " "
			+ TYPE_TEXT
			+ ","
			// 下载时间
			+ DOWNLOAD_TIME
			+ " numeric,"
			// md5
			+ MD5 + " " + TYPE_TEXT + "," + IS_COLLECTED + " " + TYPE_TEXT + ")";

	/**
	 * Returns the database that each handler method fetches at the start of every operation.
	 */
	public SQLiteDatabase getDatabase();

}
