/*
 * Holds the ids, action codes and content-type codes used by real-time statistics, plus two
 * helpers: an enum of download failure reasons and a counter of wallpaper swipes. Most constants
 * are short code strings, a few are int ids or key names, and nothing here is computed.
 */
package com.evrotia.kittyplay.statistics;

import com.evrotia.kittyplay.utils.LogPrint;

/**
 * KittyPlay实时统计Contants
 * 
 */
public class RealTimeStatisticsContants {

	public final static int FUN_ID_APPGAME = 69;

	public final static int FUN_ID_NEWWORK = 171;

	public final static int PRODUCT_ID_APPGAME = 47;

	/**
	 * Kept as a string, unlike the int entrance codes in AppgameEntrance.
	 */
	public final static String ENTRANCE_FROM_FUNC = "7";

	public final static String REALTIME_STATISTICS_APPGAME_DATA = "realtime_statistics_appgame_data_cn";
	public final static String REALTIME_STATISTICS_CURENT_ENTARNCE_KEY = "realtime_statistics_current_entrance_key_cn";
	public final static String ENTRANCE_KEY = "entrance_key_cn";

	/**
	 * These action codes use a letter-plus-three-digit form. ACTION_APK_APP_INSTALL has the same
	 * b000 string as OPERATE_DOWNLOAD below, so the two cannot be told apart by value.
	 */
	public final static String ACTION_APK_APP_CLICK = "a000";
	public final static String ACTION_APK_APP_INSTALL = "b000";
	public final static String ACTION_APK_APP_UPDATE_CLICK = "d000";
	public final static String ACTION_APK_APP_UPDATE_INTALL = "e000";
	public final static String ACTION_LOGIN = "g001";

	public final static String UPDATE_CATEGORY_ID = "1";
	/**
	 * Carriage return plus line feed, for joining records with Windows-style line breaks.
	 */
	public final static String NEWLINE = "\r\n";
	public static final int APP_DETAIL = 88;

	/** menu category **/
	public static final int SEARCH_CATEGORY_ID = 6;

	public static final int MENU_CATEGORY_ID = 8;

	/** filtration **/
	public static final int CATEGORY_FILTER_ID_FOR_WALLPAPER = 10;

	public static final int CATEGORY_FILTER_ID_FOR_THEME = 11;

	public static final int CATEGORY_FILTER_ID_FOR_ICON_SINGLE = 12;

	/**
	 * 用户速度操作
	 */
	public static final String OPERATE_LIST_DROP_DOWN_COUNT = "x000";// 列表下拉结束

	public static final String OPERATE_WALLPAPER_SLIDE_COUNT = "h001";// 壁纸左右上下滑动次数合集

	/**
	 * Two different codes carry the same setting label: i000 here and s002 in
	 * OPERATE_WALLPAPER_ADVANCED_SETTING_CLICK. Likewise, a003 and c000 both carry the detail
	 * label.
	 */
	public static final String OPERATE_APPLY_CLICK = "i000";// 设置

	public static final String OPERATE_TAB_CLICK = "h000";// 切换推荐/排行/分类

	public static final String OPERATE_DOWNLOAD = "b000";// 下载

	public static final String OPERATE_DETAIL_DOWNLOAD = "a003";// 详情

	public static final String OPERATE_COLECT = "s001";// 收藏

	/**
	 * From here on, some codes are plain words instead of the letter-digit form, so consumers must
	 * compare whole strings.
	 */
	public static final String OPERATE_SHARE_CLICK = "share";// 分享

	public static final String OPERATE_LIKE_CLICK = "like";// 喜爱

	public static final String OPERATE_UNLIKE_CLICK = "unlike";// 不喜欢

	public static final String OPERATE_CHANGE_CLICK = "change";// 下一张

	public static final String OPERATE_DETAIL_CLICK = "c000";// 详情

	public static final String OPERATE_FTP_DOWNLOAD_FINISH = "download_ftp";

	public static final String OPERATE_INIT_HOME = "init_home";

	public static final String OPERATE_INIT_LISTVIEW = "init_list";

	public static final int OPERATE_SUCCESS = 1;// 操作成功

	public static final int OPERATE_FAIL = 0;// 操作失败

	public static final String OPERATE_CHRISTMAS_CLICK = "s000"; // 圣诞需求数据统计

	public static final String TYPE_FOR_CHRISTMAS_SHARE = "1225";

	public static final String OPERATE_WALLPAPER_LOADING = "load_wp";// 壁纸读取速度和滑动次数

	public static final String OPERATE_MENU_SCORE_CLICK = "score";// 菜单评分计数

	public static final String OPERATE_MENU_REFRESH_CLICK = "refresh";// 菜单刷新计数

	public static final String OPERATE_MENU_DOWN_CLICK = "down";// 下载+安装计数

	public static final String OPERATE_WALLPAPER_ADVANCED_SETTING_CLICK = "s002";// 设置

	public static final String OPERATE_ONE_KEY_BLUR = "blur";// 一键美化的统计

	public static final String REALTIME_STATISTICS_19_UPLOAD_DATE = "realtime_statistics_19_upload_date";

	/**
	 * 类型
	 */
	public static final String TYPE_OF_THEME = "a01";// 主题

	public static final String TYPE_OF_LIVE_WALLPAPER = "a02";// 动态壁纸

	public static final String TYPE_OF_TOOL = "a03";// 工具

	public static final String TYPE_OF_WALLPAPER = "a04";// 壁纸

	public static final String TYPE_OF_ICON = "a05";// 图标

	public static final String TYPE_OF_RING = "a06";// 铃声

	public static final String TYPE_OF_FONT = "a07";// 字体

	public static final String TYPE_OF_EMOJI = "a08";// emoji

	public static final String TYPE_OF_ICON_SET = "a09";// 图标套装

	/**
	 * Follows a09 as a010, not a10, so matches must use this exact four-character string.
	 */
	public static final String TYPE_OF_OTHER = "a010"; // 其他

	/**
	 * Int codes for where the app was entered from, numbered 0x01 to 0x20 without gaps.
	 */
	public static class AppgameEntrance {

		public static final int FUNC_MENU = 0x01;

		public static final int NOTIFICATION = 0x02;

		public static final int GO_STORE = 0x03;

		public static final int FUNC_GOSTORE_DIGITAL = 0x04;

		public static final int FUNC_APP_DIGITAL = 0x05;

		public static final int DESK_ICON = 0x06;

		public static final int FUNC_ICON = 0x07;

		public static final int DESK_MENU_GOMARKET = 0x08;

		public static final int WIDGET = 0x09;

		public static final int FUNC_GOMARKET_DIGITAL = 0x0A;

		public static final int FUNC_SEARCH = 0x0B;

		public static final int WIDGET_SERACH = 0x0C;

		public static final int THEME_PREVIEW = 0x0D;

		public static final int UPDATE_TIP_THEME = 0x0E;

		public static final int WALLPAPER_ADD = 0x0F;

		public static final int DESK_MENU_GOSTORE = 0x10;

		public static final int FUNC_GOSTORE = 0x11;

		public static final int MESSAGE_CENTER = 0x12;

		public static final int DESK_APP = 0x13;

		public static final int DESK_APP_GOMARKET_ICON = 0x14;

		public static final int ACCESS_FOR_THEME_PAY = 0x15;

		public static final int ACCESS_FOR_SMS_PAY = 0x16;

		public static final int ACCESS_FOR_LOCKER_PAY = 0x17;

		public static final int ACCESS_FOR_WEATHER_PAY = 0x18;

		public static final int ACCESS_FOR_TOUCHER_PAY = 0x19;

		public static final int ACCESS_FOR_EMOJI = 0x1A;

		public static final int ACCESS_FOR_ICON_SINGLE = 0x1B;

		public static final int ACCESS_FOR_NEXT_LAUCHER_LITE = 0x1C;

		public static final int ACCESS_FOR_GO_INPUT = 0x1D;

		public static final int ACCESS_FOR_APPCENTER_MESSAGE_CENTER = 0x1E;

		public static final int ACCESS_FOR_ICONSTORE = 0x1F;

		public static final int ACCESS_FOR_LAUNCHER_WALLPAPER = 0x20;

		/**
		 * Jumps to 0x28, leaving 0x21 through 0x27 unassigned in this class.
		 */
		public static final int ACCESS_FOR_LAUNCHER_EMOJI = 0x28;

	}

	/**
	 * Download failure reasons. Each pairs a two-digit code string, 01 to 07, with a readable
	 * Chinese label.
	 */
	public static enum DonwloadFailType {

		NETWORK_UNAVAILABLE("01", "无网络"), TIME_OUT("02", "连接超时"), NETWORK_UNREACHABLE("03", "网络不可达"), SDCARD_FULL(
				"04", "sd卡满"), READ_ONLY_FILE_SYSTEM("05", "磁盘只读"), NO_SD("06", "无sd卡"), OTHER(
				"07", "其他");

		public String mCode;
		public String mDesc;

		private DonwloadFailType(String code, String desc) {
			mCode = code;
			mDesc = desc;
		}

	}

	/**
	 * 为壁纸页的，左右上下滑动次数
	 * 
	 */
	public static class WallpaperSlideCount {

		/**
		 * The counters start at zero through the constructor's reset call and grow by one with
		 * each increase call.
		 */
		public int mRightSlidCount;
		public int mLeftSlidCount;
		public int mDownSlidCount;

		public WallpaperSlideCount() {
			reset();
		}

		/**
		 * Zeroes all three counters, so one instance can be reused for a new count.
		 */
		public void reset() {
			mRightSlidCount = 0;
			mLeftSlidCount = 0;
			mDownSlidCount = 0;
		}

		/**
		 * Each increase method also logs the new total under the Wallpaper tag.
		 */
		public void increaseDownCount() {
			mDownSlidCount++;
			LogPrint.d("Wallpaper", "下拉＝" + mDownSlidCount);
		}

		public void increaseLeftCount() {
			mLeftSlidCount++;
			LogPrint.d("Wallpaper", "左滑＝" + mLeftSlidCount);
		}

		public void increaseRightCount() {
			mRightSlidCount++;
			LogPrint.d("Wallpaper", "右滑＝" + mRightSlidCount);

		}

		@Override
		public String toString() {
			// The order is down, left, right, which differs from the field order; after two
			// downward swipes and one left swipe this gives 2,1,0.
			return mDownSlidCount + "," + mLeftSlidCount + "," + mRightSlidCount;
		}

	}

}
