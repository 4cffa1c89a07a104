/*
 * Turns the Intent that launched the app center into public fields that other classes read:
 * entrance id, start page id, statistics entrance id, and flags for notification, detail-page and
 * message-center launches. parseEntranceParams is the only entry point. It reads the raw extras
 * first and derives the statistics id through getStateEntryId when the Intent carries none. It
 * then derives mHasAppEntry through isHasAppEnter and adjusts both per Intent action. Last it
 * fills in a default start page. CategoryTab reads mEntranceId and mItp from this object to build
 * request cache keys.
 */
package com.evrotia.kittyplay.main;

import android.content.Intent;

import com.evrotia.kittyplay.service.GoMsgPushService;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.OutImagesUtil;

/**
 * 应用中心入口处理类
 */
public class AppEntranceManager {

	/**
	 * 外部链接进入详情map id
	 */
	public static final String DETAIL_MAPID = "mapid";
	/**
	 * 外部链接进入详情type
	 */
	public static final String DETAIL_TYPE = "type";
	/**
	 * 外部链接进入详情action
	 */
	public static final String ACTION_KP_DETAIL = "com.kittyplay.ex.action.detail";
	/**
	 * 专题页action
	 */
	public static final String ACTION_LIST_PAGE = "action_list_page";
	/**
	 * 首页action
	 */
	public static final String ACTION_FIRST_SCREEN = "action_first_screen";
	/**
	 * 通知，专题页action
	 */
	public static final String ACTION_LIMITED_FREE = "action_limited_free";

	/**
	 * 应用中心主题入口
	 */
	public final static int ACCESS_FOR_APPCENTER_THEME = 12;
	/**
	 * 应用中心壁纸入口
	 */
	public final static int ACCESS_FOR_APPCENTER_WALLPAPER = 13;
	/**
	 * 应用中心应用搜索入口
	 */
	public final static int ACCESS_FOR_APPFUNC_SEARCH = 14;
	/**
	 * 应用中心锁屏入口
	 */
	public final static int ACCESS_FOR_APPCENTER_LOCKER = 17;

	/**
	 * 应用中心收费主题入口
	 */
	public final static int ACCESS_FOR_APPCENTER_THEME_PAY = 21;
	/**
	 * 应用中心插件主题入口
	 */
	public final static int ACCESS_FOR_APPCENTER_WIDGET_THEME = 22;
	/**
	 * 应用中心短信入口
	 */
	public final static int ACCESS_FOR_APPCENTER_SMS = 23;
	/**
	 * 桌面插件-天气预报入口
	 */
	public static final int ACCESS_FOR_APPCENTER_WEATHER = 24;
	/**
	 * 桌面插件-缓冲器入口
	 */
	public static final int ACCESS_FOR_APPCENTER_TOUCHER = 25;
	/**
	 * 应用中心表情入口
	 */
	public final static int ACCESS_FOR_APPCENTER_EMOJI = 28;
	/**
	 * 取自 行为统计文档的桌面插件统计项
	 */
	public final static int ACCESS_FOR_APPCENTER_ICON_SINGLE = 29;

	/**
	 * 消息中心
	 */
	public final static int ACCESS_FOR_APPCENTER_MESSAGE_CENTER = 30;
	/**
	 * GO输入法入口
	 */
	public final static int ACCESS_FOR_GO_INPUT = 35;
	/**
	 * nextLauncher_LITE 入口
	 */
	public final static int ACCESS_FOR_NEXT_LAUCHER_LITE = 36;

	/**
	 * 桌面壁纸悬浮窗入口统计类型.
	 */
	public static final int ACCESS_FOR_LAUNCHER_WATERPAPER = 37;

	/**
	 * 小组件图表入口
	 */
	public final static int ACCESS_FOR_ICONSTORE = 38;

	/**
	 * 桌面表情入口
	 */
	public static final int ACCESS_FOR_LAUNCHER_EMOJI = 39;

	/**
	 * 是否有应用中心入口,用于控制顶部下载信息栏的显示
	 */
	public boolean mHasAppEntry;

	public static final String APPS_MANAGEMENT_ENTRANCE_KEY = "APPS_MANAGEMENT_ENTRANCE_KEY";
	public static final String APPS_MANAGEMENT_START_TYPE_ID_KEY = "APPS_MANAGEMENT_START_TYPE_ID_KEY";
	public static final String APPS_MANAGEMENT_FULLSCREEN_KEY = "APPS_MANAGEMENT_PUREVIEW_KEY";

	/**
	 * 点击下载时对应的入口id
	 */
	public int mEntranceId;

	/**
	 * 点击下载时对应的初始页面id
	 */
	public int mStartTypeId;

	/**
	 * 用于详情页,小case页等其他页统计使用的入口id
	 */
	public int mItp;

	/**
	 * 统计使用的入口id
	 * */
	public int mStatEntranceId;

	/**
	 * 是否为全屏展示
	 */
	public boolean mIsFullScreen;

	/**
	 * 该界面的启动方式为通知
	 */
	public boolean mIsNotifyDownload;

	/** 通知中心的通知是否下载完成 */
	public boolean mIsDownloadFinished;

	/** 是否通知，限时免费专题 */
	public boolean mIsLimitedFreeNotify;
	/** 是否通知，首页 */
	public boolean mIsFirstScreenNotify;

	/** 进入详情的map id */
	public int mMapId;
	/** 进入详情的type */
	public int mType;

	/** 是否进入消息中心 */
	public boolean mIsMsgCenter;
	
	/**
	 * 是否进入详情页
	 */
	public boolean mIsGoDetail;

	/**
	 * 解析入口id和初始页面id  
	 */
	public void parseEntranceParams(Intent intent) {
		// In this branch only the two notification fields change; every other field keeps whatever
		// it held before (the Java defaults on a fresh instance).
		if (intent.getIntExtra("pagetype", -1) == 8) {
			// 如果是下载监控广播类型，不需要再解析参数。
			mIsNotifyDownload = true;
			mIsDownloadFinished = intent.getBooleanExtra("finished", false);
		} else {
			mIsNotifyDownload = false;
			// A missing extra gives 0 for both ids, and later checks treat 0 as "no entrance" and
			// "no start page".
			mEntranceId = intent.getIntExtra(APPS_MANAGEMENT_ENTRANCE_KEY, 0);
			mStartTypeId = intent.getIntExtra(APPS_MANAGEMENT_START_TYPE_ID_KEY, 0);
			{
				// The default -1 marks an absent statistics id, and any negative value triggers
				// the lookup. For example, entrance 23 with no extra maps to 22 through
				// getStateEntryId.
				mStatEntranceId = intent.getIntExtra("entrance_key_cn", -1);
				if (mStatEntranceId < 0) {// 界面中的转换，内部寻找.
					mStatEntranceId = getStateEntryId(mEntranceId);
				}
			}
			// This is computed from the raw start id, before the step below copies the entrance id
			// into it. Entrance 12 with start 0 therefore gives true, and the flag stays true even
			// though mStartTypeId later becomes 12.
			mHasAppEntry = isHasAppEnter(mStartTypeId, mEntranceId);
			mIsFullScreen = intent.getBooleanExtra(APPS_MANAGEMENT_FULLSCREEN_KEY, false);
			// Both notification flags are reset on every non-download call so that an earlier
			// action cannot leave them set.
			mIsLimitedFreeNotify = false;
			mIsFirstScreenNotify = false;
			String action = intent.getAction();
			if (ACTION_LIMITED_FREE.equals(action)) {
				mIsLimitedFreeNotify = true;
				mHasAppEntry = true;
			} else if (Intent.ACTION_SET_WALLPAPER.equals(action)) {
				mHasAppEntry = true;
				// The fallback statistics id 32 is used only when neither the extra nor the lookup
				// produced a positive id.
				if (mStatEntranceId <= 0) {
					mStatEntranceId = 32;
				}
			} else if (ACTION_FIRST_SCREEN.equals(action)) {
				mIsFirstScreenNotify = true;
				mHasAppEntry = true;
			} else if (ACTION_LIST_PAGE.equals(action)) {
				mHasAppEntry = true;
			} else if (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)) {
				mHasAppEntry = true;
				if (mStatEntranceId <= 0) {
					mStatEntranceId = 32;
				}

				// 提供接口给第三方
				OutImagesUtil.getInstance().iSwallpaper(intent.getExtras());
			} else if (ACTION_KP_DETAIL.equals(action)) {
				// Detail navigation is enabled only for a positive map id; the type then defaults
				// to 12 when the extra is absent.
				mMapId = intent.getIntExtra(DETAIL_MAPID, -1);
				if (mMapId > 0) {
					mIsGoDetail = true;
					mType = intent.getIntExtra(DETAIL_TYPE, 12);
				}
			}

			// When the Intent names an entrance but no start page, the entrance id doubles as the
			// start page; for example, entrance 13 with start 0 gives start 13. The message-center
			// entrance 30 is excluded and keeps start 0.
			if (mEntranceId != 0 && mEntranceId != ACCESS_FOR_APPCENTER_MESSAGE_CENTER
					&& mStartTypeId == 0) {
				mStartTypeId = mEntranceId;
			}

			// This runs after the default above, so for entrance 38 it replaces the 38 copied
			// there with the wallpaper list id.
			if (mEntranceId == ACCESS_FOR_ICONSTORE) {
				// 图标入口使用壁纸的typeId
				mStartTypeId = GoMsgPushService.ListEnum.LIST_WALLPAPER.mVirtualId;
			}
			LogPrint.i("kittyplay", "mEntranceId:" + mEntranceId + " mStartTypeId:" + mStartTypeId
					+ " mHasAppEntry:" + mHasAppEntry + ",action=" + action);
		}
	}

	/**
	 * 将入口id转换为统计使用的入口id
	 */
	private int getStateEntryId(int entry) {
		// Ids not listed below pass through unchanged (12 stays 12), and several listed ones also
		// map to themselves (21, 24, 25, 30). Besides returning a value, the message-center branch
		// sets mIsMsgCenter as a side effect.
		int stateEntry = entry;
		if (entry == AppEntranceManager.ACCESS_FOR_APPCENTER_THEME_PAY) {
			stateEntry = 21;
		} else if (entry == AppEntranceManager.ACCESS_FOR_APPCENTER_SMS) {
			stateEntry = 22;
		} else if (entry == AppEntranceManager.ACCESS_FOR_APPCENTER_LOCKER) {
			stateEntry = 23;
		} else if (entry == AppEntranceManager.ACCESS_FOR_APPCENTER_WEATHER) {
			stateEntry = 24;
		} else if (entry == AppEntranceManager.ACCESS_FOR_APPCENTER_TOUCHER) {
			stateEntry = 25;
		} else if (entry == AppEntranceManager.ACCESS_FOR_APPCENTER_EMOJI) {
			stateEntry = 26;
		} else if (entry == AppEntranceManager.ACCESS_FOR_APPCENTER_ICON_SINGLE) {
			stateEntry = 27;
		} else if (entry == AppEntranceManager.ACCESS_FOR_APPCENTER_MESSAGE_CENTER) {
			stateEntry = 30;
			mIsMsgCenter = true;
		} else if (entry == AppEntranceManager.ACCESS_FOR_NEXT_LAUCHER_LITE) {
			stateEntry = 28;
		} else if (entry == AppEntranceManager.ACCESS_FOR_GO_INPUT) {
			stateEntry = 29;
		} else if (entry == AppEntranceManager.ACCESS_FOR_ICONSTORE) {
			stateEntry = 31;
		} else if (entry == AppEntranceManager.ACCESS_FOR_LAUNCHER_EMOJI) {
			stateEntry = 40;
		}
		return stateEntry;
	}

	/**
	 * 是否有应用中心入口数据：没有初始页面id且入口id有效
	 */
	private boolean isHasAppEnter(int typeId, int entry) {
		// Examples: (0, 12) gives true, (13, 12) gives false because a start page is given, and
		// (0, 0) gives false.
		return typeId == 0 && entry > 0;
	}
}
