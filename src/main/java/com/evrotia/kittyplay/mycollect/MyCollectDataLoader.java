/*
 * Builds the user's favorites grouped by category and records collect and uncollect actions.
 * loadAllData walks the rows of DownloadControl.ARRAYLIST, and getData turns each row's type into
 * a query on a matching database handler; categories with no items are dropped. collect and
 * cancelCollect choose a handler from the bean's class (and, for AppInfoBean, its type code),
 * write through it, record the new state in mCache and upload a statistic. isCollected reads
 * mCache first and only asks a handler on a miss, so mCache holds every state this instance has
 * written or read.
 */
package com.evrotia.kittyplay.mycollect;

import android.content.Context;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.manager.DownloadControl;
import com.evrotia.kittyplay.manager.bean.KittyplayManagerBean;
import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.protocol.BaseDataBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ExpressionInfoBean;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.protocol.IconInfoBean;
import com.evrotia.kittyplay.protocol.RingInfoBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.provider.ICollectHander;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectDataLoader {
	/**
	 * Singleton from AppManagerDatabaseUtils; every category handler used below is obtained from
	 * it.
	 */
	private AppManagerDatabaseUtils mDatabaseUtils = null;
	private Context mContext;

	public MyCollectDataLoader(Context context) {
		mContext = context;
		mDatabaseUtils = AppManagerDatabaseUtils.getInstance();
	}

	public List<KittyplayManagerBean> loadAllData() {

		List<KittyplayManagerBean> listKeyArray = new ArrayList<KittyplayManagerBean>();

		// Column 0 of each row is the group label, and column 1 is a numeric string parsed into
		// the type that getData matches against R.string ids; a non-numeric value makes parseInt
		// throw.
		for (int i = 0; i < DownloadControl.ARRAYLIST.length; i++) {
			int type = Integer.parseInt(DownloadControl.ARRAYLIST[i][1]
					.toString());
			KittyplayManagerBean bean = new KittyplayManagerBean(
					DownloadControl.ARRAYLIST[i][0].toString(), type);
			bean.mList = getData(type);
			// Empty categories are skipped, so if nothing is collected the result is an empty
			// list, which the manager shows as "no favorites".
			if (!bean.mList.isEmpty()) {
				listKeyArray.add(bean);
			}
		}

		return listKeyArray;
	}

	/**
	 * viewType is a string resource id used as a category key; any id with no case returns an
	 * empty list, and each call returns a new list.
	 */
	public List<Object> getData(int viewType) {
		List<Object> environment = new ArrayList<Object>();
		switch (viewType) {
		case R.string.gomarket_gostore_theme:

			environment.addAll(mDatabaseUtils.getThemeDatabaseHandler()
					.queryCollects(true));
			break;
		case R.string.gomarket_gostore_widget:

			environment.addAll(mDatabaseUtils.getWidgetDatabaseHandler()
					.queryCollects(true));

			break;
		case R.string.gomarket_gostore_wallpaper:

			environment.addAll(mDatabaseUtils.getWallPaperDatabaseHandler()
					.queryCollects(true));
			break;
		case R.string.gomarket_gostore_fonts:

			environment.addAll(mDatabaseUtils.getFontDatabaseHandler()
					.queryCollects(true));
			break;
		case R.string.gomarket_gostore_ringtone:

			environment.addAll(mDatabaseUtils.getRingDatabaseHandler()
					.queryCollects(true));
			break;
		case R.string.gomarket_gostore_emoji:

			environment.addAll(mDatabaseUtils.getEmojiDatabaseHandler()
					.queryCollects(true));
			break;
		// Live wallpapers are read from the theme handler, using the overload that also takes a
		// string, here the wallpaper service name.
		case R.string.gomarket_appgame_manage_dynamic_wallpaper:

			environment
					.addAll(mDatabaseUtils
							.getThemeDatabaseHandler()
							.queryCollects(
									"android.service.wallpaper.WallpaperService",
									true));
			break;
		case R.string.kittyplay_detail_icon:

			environment.addAll(mDatabaseUtils.getIconDatabaseHandler()
					.queryCollects(true));
			break;

		case R.string.kittyplay_detail_icon_apk:
			environment.addAll(mDatabaseUtils.getIconApkDatabaseHandler()
					.queryCollects(true));
			break;
		// Icon packs also come from the theme handler, through the same string-taking overload.
		case R.string.icon_pack:
			environment
					.addAll(mDatabaseUtils
							.getThemeDatabaseHandler()
							.queryCollects(
									"com.kittyplay.ex.iconpack",
									true));
			break;
		}
		return environment;
	}

	/**
	 * Remembers the last known collected state for each key from getKey, so isCollected skips the
	 * database on repeat calls.
	 */
	private Map<Long, Boolean> mCache = new HashMap<Long, Boolean>();

	/**
	 * The write happens first, then the cache update, then the statistic; the statistic is
	 * uploaded even when no handler matched, in which case id and type are sent as "-1".
	 */
	public void collect(BaseDataBean bean) {
		ICollectHander collectHandler = getCollectHanlder(bean);
		if (collectHandler != null) {
			collectHandler.collect(bean);
		}
		long id = getKey(bean);
		// Keys of 0 or below are not cached here, so isCollected falls through to the handler
		// lookup for them.
		if (id > 0) {
			mCache.put(id, true);
		}
		long type = getType(bean);
		String classfiy = RealTimeStatisticsUtil.getClassifyTypeByBean(bean);
		RealTimeStatisticsUtil.upLoadCollectStatistic(MainApp.getInstance(),
				id + "", type + "", classfiy, true);
	}

	/**
	 * AppInfoBean is checked by type code: 9 gives the widget handler, 2 the theme handler and 13
	 * the icon APK handler, and any other code gives null. Other beans are matched by class, and
	 * an unmatched class also gives null.
	 */
	private ICollectHander getCollectHanlder(BaseDataBean bean) {
		ICollectHander handler = null;
		if (bean instanceof AppInfoBean) {
			AppInfoBean apb = (AppInfoBean) bean;
			if (apb.getType() == 9) {
				handler = mDatabaseUtils.getWidgetDatabaseHandler();
			} else if (apb.getType() == 2) {
				handler = mDatabaseUtils.getThemeDatabaseHandler();
			} else if (apb.getType() == 13) {
				handler = mDatabaseUtils.getIconApkDatabaseHandler();
			}
		} else {
			if (bean instanceof WallpaperInfoBean) {
				handler = mDatabaseUtils.getWallPaperDatabaseHandler();
			} else if (bean instanceof RingInfoBean) {
				handler = mDatabaseUtils.getRingDatabaseHandler();
			} else if (bean instanceof ExpressionInfoBean) {
				handler = mDatabaseUtils.getEmojiDatabaseHandler();
			} else if (bean instanceof FontInfoBean) {
				handler = mDatabaseUtils.getFontDatabaseHandler();
			} else if (bean instanceof IconInfoBean) {
				handler = mDatabaseUtils.getIconDatabaseHandler();
			}
		}

		return handler;
	}

	public void cancelCollect(BaseDataBean bean) {
		ICollectHander collectHandler = getCollectHanlder(bean);
		if (collectHandler != null) {
			collectHandler.cancelCollect(bean);
		}
		long id = getKey(bean);
		if (id > 0) {
			mCache.put(id, false);
		}
		long type = getType(bean);
		String classfiy = RealTimeStatisticsUtil.getClassifyTypeByBean(bean);
		RealTimeStatisticsUtil.upLoadCollectStatistic(MainApp.getInstance(),
				id + "", type + "", classfiy, false);
	}

	/**
	 * On a miss with no handler, the result is false and nothing is cached, so later calls repeat
	 * the lookup.
	 */
	public boolean isCollected(BaseDataBean bean) {
		long id = getKey(bean);
		boolean collected = false;
		if (mCache.containsKey(id)) {
			collected = mCache.get(id);
		} else {
			ICollectHander collectHandler = getCollectHanlder(bean);
			if (collectHandler != null) {
				collected = collectHandler.isCollected(bean);
				mCache.put(id, collected);
			}
		}
		return collected;
	}

	/**
	 * AppInfoBean is keyed by app id and the other bean classes by map id; any other class gets
	 * -1.
	 */
	private long getKey(BaseDataBean bean) {
		long id = -1L;
		if (bean instanceof AppInfoBean) {
			id = ((AppInfoBean) bean).getAppID();
		} else if (bean instanceof WallpaperInfoBean) {
			id = ((WallpaperInfoBean) bean).getMapID();
		} else if (bean instanceof RingInfoBean) {
			id = ((RingInfoBean) bean).getMapID();
		} else if (bean instanceof ExpressionInfoBean) {
			id = ((ExpressionInfoBean) bean).getMapID();
		} else if (bean instanceof FontInfoBean) {
			id = ((FontInfoBean) bean).getMapID();
		} else if (bean instanceof IconInfoBean) {
			id = ((IconInfoBean) bean).getMapID();
		}

		return id;
	}

	/**
	 * Gives the typeID of any BaseInfoBean and -1 otherwise; it is used only for the statistics
	 * upload.
	 */
	private long getType(BaseDataBean bean) {
		long type = -1L;
		if (bean instanceof BaseInfoBean) {
			type = ((BaseInfoBean) bean).getTypeID();
		}
		return type;
	}
}
