/*
 * Holds the shared constants and helpers that the store's SEQ 103 reporters extend: operation
 * codes, tab codes and data-source remark values. The data source is one static field read by
 * getRemark on each upload and changed through setDataSource, so a change applies to all later
 * records from every subclass. getTabIndexString turns a screen tab position into the reported tab
 * code, using one table for app type 0 and another for any other type.
 */
package com.calnelio.store.statistics;

import android.content.Context;

import com.calnelio.core.data.GlobalBuildConstant;
import com.calnelio.core.statistics.BaseSeq103OperationStatistic;
import com.calnelio.store.util.floatwindow.GoToGooglePlay;

import java.util.HashMap;
import java.util.Map;

public class StoreBase103OperationStatistic extends BaseSeq103OperationStatistic {
	
	/**
	 * 用户打开应用
	 */
	public static final String STORE_OPERATION_OPEN_APP = "v000";
	/**
	 * 标签页点击
	 */
	public static final String STORE_OPERATION_TAB_SELECTED = "h000";
	/**
	 * 下载点击
	 */
	public static final String STORE_OPERATION_DOWNLOAD_CLICKED = "a000";
	/**
	 * Appcenter模块切换，每一次切换都算一次
	 */
	public static final String STORE_OPERATION_MODULE_SWITCHING_M000 = "m000";
	/**
	 * APP安装成功
	 */
	public static final String STORE_OPERATION_INSTALL_SUCCESS_B000 = "b000";
	/**
	 * 打开激活应用
	 */
	public static final String STORE_OPERATION_OPEN_ACTIVATION_APP = "k001";
	
	/**
	 * 主页tab索引,1为精选
	 */
	protected static final String TAB_CATEGRORY_HOME = "1";
	/**
	 * app tab索引,2为应用
	 */
	public static final String TAB_CATEGRORY_APP = "2";
	/**
	 * 游戏tab索引,3为游戏
	 */
	public static final String TAB_CATEGRORY_GAME = "3";
	
	/**
	 * 壁纸tab索引,4为壁纸
	 */
	public static final String TAB_CATEGRORY_WALLPAPER = "4";
	
	/**
	 * 游戏中心专题tab
	 */
	protected static final String TAB_CATEGRORY_GAMECENTER_TOPIC = "1";
	
	/**
	 * 游戏中心推荐tab
	 */
	public static final String TAB_CATEGRORY_GAMECENTER_RECOMMEND = "2";
	
	/**
	 * 游戏中心游戏tab
	 */
	public static final String TAB_CATEGRORY_GAMECENTER_CATEGORY = "3";
	/**
	 * 游戏中心榜单tab
	 */
	public static final String TAB_CATEGRORY_GAMECENTER_TOP = "4";
	/**
	 * 管理tab索引,5为管理
	 */
	protected static final String TAB_CATEGRORY_MANAGER = "5";
	
	/**
	 * 来自GO启动器
	 */
	public static final String REMARK_DATA_SOURCES_GOLAUNCHER = "1";
	
	/**
	 * 来自零屏
	 */
	public static final String REMARK_DATA_SOURCES_ZEROLAUNCHER = "2";
	
	/**
	 * 来自APK-Only(如通过官网下载等)
	 */
	public static final String REMARK_DATA_SOURCES_APK_ONLY = "3";
	
	/**
	 * 来自go键盘	
	 */
	public static final String REMARK_DATA_SOURCES_GOKEYBOARD = "4";
	
	/**
	 * 来自kittyplay
	 */
	public static final String REMARK_DATA_SOURCES_KITTYPLAY = "5";
	
	/**
	 * Values returned by isGooglePlayExist.
	 */
	private static final String GOOGLE_PLAY_EXIST = "1";
	private static final String GOOGLE_PLAY_EXIST_NO = "0";
	
	/**
	 * Stays null until initBaseFunctionIdData creates it; that method keeps an existing map.
	 */
	protected static Map<String, Integer> sStoreFunctionIdMap;
	
	/**
	 * 数据来源
	 */
	private static String sDataSource = REMARK_DATA_SOURCES_APK_ONLY;
	
	protected static void initBaseFunctionIdData() {
		if (sStoreFunctionIdMap == null) {
			sStoreFunctionIdMap = new HashMap<String, Integer>();
		}
	}
	
	protected static String getRemark() {
		return sDataSource;
	}
	
	protected static String getEntranceIdOutside() {
		// A value of -1 is sent as an empty string, any other as its decimal text, e.g. 7 gives
		// "7".
		return GlobalBuildConstant.getEntranceIdOutside() == -1 ? "" : String.valueOf(GlobalBuildConstant.getEntranceIdOutside());
	}
	
	/**
	 * Affects every upload after the call; before any call the remark is the APK-only value "3".
	 */
	public static void setDataSource(String dataSource) {
		sDataSource = dataSource;
	}
	
	public static String getDataSourceRemark() {
		return sDataSource;
	}
	
	protected static String isGooglePlayExist(Context context) {
		return GoToGooglePlay.isMarketExist(context) ? GOOGLE_PLAY_EXIST : GOOGLE_PLAY_EXIST_NO;
	}
	
	protected static String getTabIndexString(int tabIndex) {
		// An index with no matching case returns this empty string.
		String tabIndexString = "";
		int apptype = GlobalBuildConstant.getmAppType();
        // App type 0: position 0 gives app "2", 1 home "1", 2 game "3", 3 wallpaper "4", 4 manager
        // "5".
        if (apptype == 0) {
        	switch(tabIndex) {
			case 0:
				tabIndexString = TAB_CATEGRORY_APP;
				break;
			case 1:
				tabIndexString = TAB_CATEGRORY_HOME;
				break;
			case 2:
				tabIndexString = TAB_CATEGRORY_GAME;
				break;
			case 3:
				tabIndexString = TAB_CATEGRORY_WALLPAPER;
				break;
			case 4:
				tabIndexString = TAB_CATEGRORY_MANAGER;
				break;
			}
        	return tabIndexString;
        } else {
        	// Any other app type uses the game-center codes: 0 gives "2", 1 "1", 2 "3", 3 "4";
        	// position 4 has no case here and gives "".
        	switch(tabIndex) {
			case 0:
				tabIndexString =  TAB_CATEGRORY_GAMECENTER_RECOMMEND;
				break;
			case 1:
				tabIndexString =  TAB_CATEGRORY_GAMECENTER_TOPIC;
				break;
			case 2:
				tabIndexString =  TAB_CATEGRORY_GAMECENTER_CATEGORY;
				break;
			case 3:
				tabIndexString =  TAB_CATEGRORY_GAMECENTER_TOP;
				break;
			}
			return tabIndexString;
        }
	}

}
