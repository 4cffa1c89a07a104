/*
 * Keeps one process-wide object that opens a single AppManagerDatabase and hands out handlers for
 * its tables, each wrapping that same database. getInstance builds the object on its first call
 * through double-checked locking. Each handler getter builds its handler on the first request and
 * returns the cached one afterwards. So callers of one getter share one handler, and all handlers
 * share one database.
 */
package com.evrotia.kittyplay.provider;

import com.evrotia.kittyplay.MainApp;

/**
 * 
 * <br>类描述: AppManagerDatabase工具类，主要单例获取各个表的Handler
 * <br>功能详细描述:
 * 
 */
public class AppManagerDatabaseUtils {
	
	/**
	 * Volatile, so a thread that reads a non-null value in the unlocked check also sees the fully
	 * constructed object.
	 */
	private static volatile AppManagerDatabaseUtils sInstance;
	
	/**
	 * Created once in the constructor and passed to every handler below.
	 */
	private AppManagerDatabase mDatabase;
	
	/**
	 * Each handler field stays null until its getter first runs, then holds the cached handler.
	 */
	private FontDatabaseHandler mFontDatabaseHandler;
	private ThemeDatabaseHandler mThemeDatabaseHandler;
	private WallPaperDatabaseHandler mWallPaperDatabaseHandler;
	private WidgetDatabaseHandler mWidgetDatabaseHandler;
	private RingDatabaseHandler mRingtoneDatabaseHandler;
	private EmojiDatabaseHandler mEmojiDatabaseHandler;
	private IconApkDatabaseHandler mIconApkDatabaseHandler;
	private IconDatabaseHandler mIconDatabaseHandler;
	private EvaluateDatabaseHandler mPraiseOnDatabaseHandler;
	private StatisticsDatabaseHandler mStatisticsDatabaseHandler;
	private GuessYouLikeDatabaseHandler mGuessYouLikeDatabaseHandler;
	
	private AppManagerDatabaseUtils(){
		// The database is built on MainApp.getInstance(), so the first getInstance call must come
		// when that returns a usable context.
		mDatabase = new AppManagerDatabase(MainApp.getInstance());
	}
	
	public static AppManagerDatabaseUtils getInstance(){
		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both saw null from each building an instance.
		if (sInstance == null) {
			synchronized (AppManagerDatabaseUtils.class) {
				if (sInstance == null) {
					sInstance = new AppManagerDatabaseUtils();
				}
			}
		}
		return sInstance;
	}
	
	public FontDatabaseHandler getFontDatabaseHandler(){
		if (mFontDatabaseHandler == null) {
			mFontDatabaseHandler = new FontDatabaseHandler(mDatabase);
		}
		return mFontDatabaseHandler;
	}
	
	public ThemeDatabaseHandler getThemeDatabaseHandler(){
		if (mThemeDatabaseHandler == null) {
			mThemeDatabaseHandler = new ThemeDatabaseHandler(mDatabase);
		}
		return mThemeDatabaseHandler;
	}
	
	/**
	 * Synchronized on this object, so concurrent first calls still end with one
	 * WallPaperDatabaseHandler.
	 */
	public synchronized WallPaperDatabaseHandler getWallPaperDatabaseHandler(){
		if (mWallPaperDatabaseHandler == null) {
			mWallPaperDatabaseHandler = new WallPaperDatabaseHandler(mDatabase);
		}
		
		return mWallPaperDatabaseHandler;
	}
	
	public WidgetDatabaseHandler getWidgetDatabaseHandler(){
		if (mWidgetDatabaseHandler == null) {
			mWidgetDatabaseHandler = new WidgetDatabaseHandler(mDatabase);
		}
		
		return mWidgetDatabaseHandler;
	}
	
	public RingDatabaseHandler getRingDatabaseHandler(){
		if (mRingtoneDatabaseHandler == null) {
			mRingtoneDatabaseHandler = new RingDatabaseHandler(mDatabase);
		}
		return mRingtoneDatabaseHandler;
	}
	
	public EmojiDatabaseHandler getEmojiDatabaseHandler(){
		if (mEmojiDatabaseHandler == null) {
			mEmojiDatabaseHandler = new EmojiDatabaseHandler(mDatabase);
		}
		return mEmojiDatabaseHandler;
	}
	
	public IconApkDatabaseHandler getIconApkDatabaseHandler(){
		if (mIconApkDatabaseHandler == null) {
			mIconApkDatabaseHandler = new IconApkDatabaseHandler(mDatabase);
		}
		return mIconApkDatabaseHandler;
	}
	
	public IconDatabaseHandler getIconDatabaseHandler(){
		if (mIconDatabaseHandler == null) {
			mIconDatabaseHandler = new IconDatabaseHandler(mDatabase);
		}
		return mIconDatabaseHandler;
	}
	
	public EvaluateDatabaseHandler getEvaluateDatabaseHandler(){
		// The getter for the evaluate handler is backed by the field mPraiseOnDatabaseHandler.
		if (mPraiseOnDatabaseHandler == null) {
			mPraiseOnDatabaseHandler = new EvaluateDatabaseHandler(mDatabase);
		}
		
		return mPraiseOnDatabaseHandler;
	}
	
	public StatisticsDatabaseHandler getStatisticsDatabaseHandler(){
		if (mStatisticsDatabaseHandler == null) {
			mStatisticsDatabaseHandler = new StatisticsDatabaseHandler(mDatabase);
		}
		
		return mStatisticsDatabaseHandler;
	}
	
	public GuessYouLikeDatabaseHandler getGuessYouLikeDatabaseHandler(){
		if (mGuessYouLikeDatabaseHandler == null) {
			mGuessYouLikeDatabaseHandler = new GuessYouLikeDatabaseHandler(mDatabase);
		}
		return mGuessYouLikeDatabaseHandler;
	}
	
}
