/*
 * Downloads one task's file over HTTP on a background worker, writing to a ".tmp" file so an
 * interrupted transfer can resume with a Range request. startDownload posts a single
 * DownloadRunnable to DownloadThreadManager. The runnable records a database row for the content,
 * probes whether the server honours ranges, and streams the body while pushing progress to the
 * IDownloadListener. It then renames the file, marks the row finished and uploads statistics.
 * stopDownload and cancelDownload only set a state code and a cancel flag under the runnable's
 * lock, and the worker stops reading when it sees the flag.
 */
package com.evrotia.kittyplay.download.impl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.detail.ThemeActionConst;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.DownloadThreadManager;
import com.evrotia.kittyplay.download.IDownloadListener;
import com.evrotia.kittyplay.download.net.CustomAndroidHttpClient;
import com.evrotia.kittyplay.downloadmanager.imageLoad.AsyncImageManager;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.manager.DownloadControl;
import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ExpressionInfoBean;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.protocol.IconInfoBean;
import com.evrotia.kittyplay.protocol.RingInfoBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.provider.EmojiDataBean;
import com.evrotia.kittyplay.provider.EmojiDatabaseHandler;
import com.evrotia.kittyplay.provider.FontDataBean;
import com.evrotia.kittyplay.provider.FontDatabaseHandler;
import com.evrotia.kittyplay.provider.IconApkDataBean;
import com.evrotia.kittyplay.provider.IconApkDatabaseHandler;
import com.evrotia.kittyplay.provider.IconDataBean;
import com.evrotia.kittyplay.provider.IconDatabaseHandler;
import com.evrotia.kittyplay.provider.RingDataBean;
import com.evrotia.kittyplay.provider.RingDatabaseHandler;
import com.evrotia.kittyplay.provider.ThemeDataBean;
import com.evrotia.kittyplay.provider.ThemeDatabaseHandler;
import com.evrotia.kittyplay.provider.WallPaperDataBean;
import com.evrotia.kittyplay.provider.WallPaperDatabaseHandler;
import com.evrotia.kittyplay.provider.WidgetDataBean;
import com.evrotia.kittyplay.provider.WidgetDatabaseHandler;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsContants;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsContants.DonwloadFailType;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.DownloadUtil;
import com.evrotia.kittyplay.utils.ExceptionUtils;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.evrotia.kittyplay.utils.LogPrint;
import com.kittyplay.ex.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;

/**
 * Each instance drives one DownloadTask through at most one live runnable in mRunnable, which is
 * dropped on stop or cancel so a later startDownload builds a fresh worker that resumes from the
 * partial file.
 */
public class AsyncDownloadImpl implements IDownloadImpl {
	private DownloadRunnable mRunnable;

	private Context mContext;
	private DownloadTask mTask;
	private IDownloadListener mListener;

	/**
	 * Results of isSupportBreakpointResume: 2 means the server answered 416 and the partial file
	 * already has the full length, 1 means a Content-Range came back so ranges work, and 0 means
	 * none came back so the file restarts from zero.
	 */
	private static final int SUPPORTBPRESUME416 = 2;
	private static final int SUPPORTBPRESUME = 1;
	private static final int NOSUPPORTBPRESUME = 0;
	private static final String LOGTAG = "AsyncDownloadImpl";

	/**
	 * A null context is rejected because the network check, database labels and statistics all
	 * read it; task and listener are stored as given.
	 */
	public AsyncDownloadImpl(Context context, DownloadTask task,
			IDownloadListener listener) {
		if (context == null) {
			throw new IllegalArgumentException("context can not be null");
		}
		mContext = context;
		mTask = task;
		mListener = listener;
	}

	@Override
	public void startDownload() {
		// Repeated calls while a worker exists post nothing more; the runnable runs on the
		// manager's threads, not the caller's.
		if (mRunnable == null) {
			mRunnable = new DownloadRunnable();
			DownloadThreadManager.postRunnableConcurrently(mRunnable);
		}
	}

	@Override
	public void stopDownload() {
		if (mRunnable != null) {
			// State 3 marks a stop and leaves the .tmp file, so the next start resumes from its
			// length. Clearing mRunnable lets startDownload create a new worker while the old one
			// winds down once it sees the cancel flag.
			mRunnable.setCancelDownloadState(3);
			mRunnable = null;
		}
	}

	@Override
	public void cancelDownload(boolean deleteFile) {
		if (mRunnable != null) {
			// State 4 marks a cancel; unlike stopDownload, the partial file can also be removed.
			mRunnable.setCancelDownloadState(4);
			mRunnable = null;
		}
		if (deleteFile) {
			// Only the .tmp partial is deleted; a finished file already renamed to the save path
			// is untouched.
			FileUtils.deleteFile(mTask.getSaveFilePath() + ".tmp");
		}
	}

	/**
	 * Runs the whole download on one worker thread. mDownloadState and mCancel are also written by
	 * setCancelDownloadState from the caller's thread, which is why both are volatile and why each
	 * check-then-set step holds mLock.
	 */
	private class DownloadRunnable implements Runnable {

		/**
		 * Codes passed to the listener: -1 before start, 1 once run begins, 7 after the response
		 * arrives, 2 while reading the body, 5 on completion, 6 on failure, and 3 or 4 from stop
		 * or cancel.
		 */
		private volatile int mDownloadState = -1;
		private volatile boolean mCancel = false;

		private final static float TIME_SECONDES = 1000f;

		/**
		 * Minimum gap in milliseconds between progress callbacks, and also the fixed window used
		 * in the speed estimate.
		 */
		private final static long TIME_STEP = 100;

		private final Object mLock = new Object();
		/**
		 * Time of the last progress callback; starting at 0 makes the first buffer read always
		 * report.
		 */
		private long mTime = 0;
		/**
		 * Both clients are held in fields only while a request is in flight and are set back to
		 * null after closing.
		 */
		private CustomAndroidHttpClient mHttpClient;
		private CustomAndroidHttpClient mCheckHttpClient;
		private long mConsumeTime; // 毫秒

		@Override
		public void run() {
			try {
				onPreDownload();

				// The cancel check and the move to state 1 share the lock with
				// setCancelDownloadState. A stop that lands before this block is reported here. A
				// stop that lands after it finds state 1 and reports itself.
				synchronized (mLock) {
					if (mCancel) {
						notifyListener();
						// Returning here skips onPostDownload, so a download stopped before it
						// began uploads no timing statistic.
						return;
					}
					mDownloadState = 1;
					notifyListener();

					mCancel = false;
				}

				// The row is written before any network traffic, so the item is in the database
				// even if the transfer fails; updateDatabase later looks this row up.
				insertToDatabase(mTask);

				connectAsync();

				onPostDownload(null);
			} catch (Throwable e) {
				// Any Throwable lands here, including errors from the database or the listener.
				// The URL is appended only for the failure report, while onPostDownload classifies
				// the original throwable.
				Exception exception = new Exception(e.getMessage() + " URL:"
						+ mTask.getUrl(), e);
				handleException(exception);
				
				onPostDownload(e);
			}
		}

		private void onPreDownload() {
			mConsumeTime = System.currentTimeMillis();
		}

		/**
		 * Classifies by substring of the message, checked in this order. "sd card is not mounted!
		 * Permission denied" from connectAsync becomes NO_SD. An IllegalStateException with no
		 * matching text becomes OTHER. Any other throwable, or null, gives null.
		 */
		private RealTimeStatisticsContants.DonwloadFailType getFailType(Throwable throwable) {
			DonwloadFailType failType = null;
			if (throwable != null) {
				if (throwable.getMessage() != null
						&& throwable.getMessage().contains(
								"Network Unavailable")) {
					failType = DonwloadFailType.NETWORK_UNAVAILABLE;
				} else if (throwable.getMessage() != null
						&& throwable.getMessage().contains(
								"No space left on device")) {
					failType = DonwloadFailType.SDCARD_FULL;
				} else if (throwable.getMessage() != null
						&& throwable.getMessage().contains("Permission denied")) {
					failType = DonwloadFailType.NO_SD;
				} else if (throwable.getMessage() != null
						&& throwable.getMessage().contains(
								"Connection timed out")) {
					failType = DonwloadFailType.TIME_OUT;
				} else if (throwable.getMessage() != null
						&& throwable.getMessage().contains(
								"Network is unreachable")) {
					failType = DonwloadFailType.NETWORK_UNREACHABLE;
				} else if (throwable.getMessage() != null
						&& throwable.getMessage().contains(
								"Read-only file system")) {
					failType = DonwloadFailType.READ_ONLY_FILE_SYSTEM;
				} else if (throwable instanceof IllegalStateException) {
					failType = DonwloadFailType.OTHER;
				}
			}
			return failType;
		}

		private void onPostDownload(Throwable throwable) {
			// mConsumeTime held the start timestamp from onPreDownload and now becomes the elapsed
			// time, e.g. start 10000 and end 12500 give 2500.
			mConsumeTime = System.currentTimeMillis() - mConsumeTime;
			// Nothing is uploaded for a task without a base info bean; on failure, success is
			// false and the reason is the throwable's toString.
			if (mTask != null && mTask.getmBaseInfoBean() != null) {
				BaseInfoBean baseInfoBean = mTask.getmBaseInfoBean();
				String netType = AppUtils.getNetWorkTypeName(MainApp
						.getInstance());
				boolean success = true;
				String reason = "";
				DonwloadFailType failType = null;
				if (throwable != null) {
					failType = getFailType(throwable);
					success = false;
					reason = throwable.toString();
				}
				RealTimeStatisticsUtil.upLoadDownloadTimeConsumeStatistic(
						MainApp.getInstance(), baseInfoBean.getMapID(),
						netType, success, mConsumeTime, failType, reason);
			}
		}

		/**
		 * <br>功能简述:下载 前的数据入库
		 * <br>功能详细描述:只有下载前才能执行该方法
		 * <br>注意:在下载前执行，不会发送信号，故更新不到相应列表
		 * @param task
		 */
		private void insertToDatabase(DownloadTask task) {
			// Each content kind has its own table, keyed by the map id as a string or, for
			// app-based kinds, by package name. A row is inserted only when the lookup returns
			// null, so downloading an item again keeps its existing row.
			AppManagerDatabaseUtils manager = AppManagerDatabaseUtils
					.getInstance();
			BaseInfoBean baseInfoBean = task.getmBaseInfoBean();
			String filePath = task.getSaveFilePath();
			long mapid = -1;
			String packageName = null;
			int type = baseInfoBean.getType();
			if (baseInfoBean instanceof RingInfoBean) {
				RingInfoBean ringInfoBean = (RingInfoBean) baseInfoBean;
				mapid = ringInfoBean.getMapID();
				RingDatabaseHandler ringDatabaseHandler = manager
						.getRingDatabaseHandler();
				if (ringDatabaseHandler.checkRingtoneExist("" + mapid) == null) {
					// The task's download time is stamped only when a new row is created.
					task.setDownloadTime(System.currentTimeMillis());
					ringDatabaseHandler.insertRingtone(RingDataBean
							.toRingDataBean(ringInfoBean, filePath));
				}
			} else if (baseInfoBean instanceof WallpaperInfoBean) {
				WallpaperInfoBean wallpaperInfoBean = (WallpaperInfoBean) baseInfoBean;
				mapid = wallpaperInfoBean.getMapID();
				WallPaperDatabaseHandler wallPaperDatabaseHandler = manager
						.getWallPaperDatabaseHandler();
				if (wallPaperDatabaseHandler.checkWallPaperExist("" + mapid) == null) {
					task.setDownloadTime(System.currentTimeMillis());
					wallPaperDatabaseHandler
							.insertWallPaper(WallPaperDataBean
									.toWallPaperDataBean(wallpaperInfoBean,
											filePath));
				}

			} else if (baseInfoBean instanceof FontInfoBean) {
				FontInfoBean fontInfoBean = (FontInfoBean) baseInfoBean;
				mapid = fontInfoBean.getMapID();
				FontDatabaseHandler fontDatabaseHandler = manager
						.getFontDatabaseHandler();
				if (fontDatabaseHandler.checkFontExist("" + mapid) == null) {
					task.setDownloadTime(System.currentTimeMillis());
					fontDatabaseHandler.insertFont(FontDataBean
							.toFontDataBean(fontInfoBean, false, false, System
									.currentTimeMillis(), filePath));
				}

			} else if (baseInfoBean instanceof IconInfoBean) {

				IconInfoBean iconInfoBean = (IconInfoBean) baseInfoBean;
				mapid = iconInfoBean.getMapID();
				IconDatabaseHandler iconDatabaseHandler = manager
						.getIconDatabaseHandler();
				if (iconDatabaseHandler.checkIconExist("" + mapid) == null) {
					iconDatabaseHandler.insertIcon(IconDataBean
							.toIconDataBean(iconInfoBean, filePath));
				}

			} else if (baseInfoBean instanceof ExpressionInfoBean) {
				ExpressionInfoBean expressionInfoBean = (ExpressionInfoBean) baseInfoBean;
				mapid = expressionInfoBean.getMapID();
				EmojiDatabaseHandler emojiDatabaseHandler = manager
						.getEmojiDatabaseHandler();
				if (emojiDatabaseHandler.checkEmojiExist(""
						+ expressionInfoBean.getMapID()) == null) {
					task.setDownloadTime(System.currentTimeMillis());
					emojiDatabaseHandler.insertEmoji(EmojiDataBean
							.toEmojiDataBean(expressionInfoBean, filePath));
				}

			} else if (baseInfoBean instanceof AppInfoBean) {
				AppInfoBean appInfoBean = (AppInfoBean) baseInfoBean;
				// App-based items report the app id and are matched by package name: type 2 goes
				// to the theme table, 13 to the icon APK table and 9 to the widget table, and any
				// other type writes no row.
				mapid = appInfoBean.getAppID();
				packageName = appInfoBean.getPackageName();
				switch (type) {
				case 2: {
					ThemeDatabaseHandler themeDatabaseHandler = manager
							.getThemeDatabaseHandler();
					if (themeDatabaseHandler.checkThemeExist(packageName) == null) {
						themeDatabaseHandler.insertTheme(ThemeDataBean
								.toThemeDataBean(appInfoBean));
					}
					break;
				}
				case 13: {
					IconApkDatabaseHandler themeDatabaseHandler = manager
							.getIconApkDatabaseHandler();
					if (themeDatabaseHandler.checkThemeExist(packageName) == null) {
						themeDatabaseHandler.insertIconApk(IconApkDataBean
								.toIconApkDataBean(appInfoBean));
					}
					break;
				}
				case 9: {
					WidgetDatabaseHandler widgetDatabaseHandler = manager
							.getWidgetDatabaseHandler();
					if (widgetDatabaseHandler.checkWidgetExist(packageName) == null) {
						widgetDatabaseHandler.insertWidget(WidgetDataBean
								.toWidgetDataBean(appInfoBean));
					}
					break;
				}

				}

			}
			// The start statistic is sent for every bean, including app types with no table; mapid
			// stays -1 for a bean that matches no branch, and the last field joins the algorithm
			// id and classify type with "#".
			String classType = RealTimeStatisticsUtil
					.getClassifyTypeByBean(baseInfoBean);
			RealTimeStatisticsUtil.upLoadDownloadStatistic(mContext, mapid,
					"a003", baseInfoBean.getTypeID()
							+ "", baseInfoBean.getPosition(), packageName,
					baseInfoBean.isApk(), baseInfoBean.getIntId(),
					baseInfoBean.getAlgId() + "#" + classType);
		}

		/**
		 * Runs after the file has its final path. It marks the row finished with the current time
		 * and picks a localized type label and a preview URL. It then reports completion, preloads
		 * the preview and broadcasts a refresh for the bean's type.
		 */
		private void updateDatabase(DownloadTask task) {
			BaseInfoBean baseInfoBean = task.getmBaseInfoBean();
			AppManagerDatabaseUtils manager = AppManagerDatabaseUtils
					.getInstance();
			long downloadTime = System.currentTimeMillis();
			String picUrl = null;
			String tagType = null;
			int type = baseInfoBean.getType();
			if (baseInfoBean instanceof RingInfoBean) {
				RingInfoBean ringInfoBean = (RingInfoBean) baseInfoBean;
				RingDatabaseHandler ringDatabaseHandler = manager
						.getRingDatabaseHandler();
				// Apart from wallpapers, each branch uses the looked-up row directly, so it
				// depends on insertToDatabase having created it earlier in run.
				RingDataBean ringDataBean = ringDatabaseHandler
						.checkRingtoneExist("" + ringInfoBean.getMapID());
				ringDataBean.setIsDownload(true);
				ringDataBean.setmDownloadTime(downloadTime);
				ringDatabaseHandler.updateRingtone(ringDataBean);
				// update ringtone db
				tagType = mContext
						.getString(R.string.gomarket_gostore_ringtone);

			} else if (baseInfoBean instanceof WallpaperInfoBean) {
				WallpaperInfoBean wallpaperInfoBean = (WallpaperInfoBean) baseInfoBean;
				WallPaperDatabaseHandler wallPaperDatabaseHandler = manager
						.getWallPaperDatabaseHandler();
				WallPaperDataBean wallPaperDataBean = wallPaperDatabaseHandler
						.checkWallPaperExist("" + wallpaperInfoBean.getMapID());
				// A wallpaper row that is missing is created here, already marked finished and
				// pointing at the final save path.
				if (wallPaperDataBean != null) {
					wallPaperDataBean.setIsDownloadFinish(true);
					wallPaperDataBean.setDownloadTime(downloadTime);

					wallPaperDatabaseHandler
							.updateWallPaper(wallPaperDataBean);
				} else {
					wallPaperDataBean = WallPaperDataBean
							.toWallPaperDataBean(wallpaperInfoBean,
									task.getSaveFilePath());
					wallPaperDataBean.setIsDownloadFinish(true);
					wallPaperDataBean.setDownloadTime(downloadTime);

					wallPaperDatabaseHandler
							.insertWallPaper(wallPaperDataBean);
				}
				picUrl = wallPaperDataBean.getPreViewURL();
				tagType = mContext
						.getString(R.string.gomarket_gostore_wallpaper);
			} else if (baseInfoBean instanceof FontInfoBean) {
				FontInfoBean fontInfoBean = (FontInfoBean) baseInfoBean;
				FontDatabaseHandler fontDatabaseHandler = manager
						.getFontDatabaseHandler();
				FontDataBean fontDataBean = fontDatabaseHandler
						.checkFontExist("" + fontInfoBean.getMapID());
				fontDataBean.setIsDownloadFinish(true);
				fontDataBean.setmDownloadTime(downloadTime);
				fontDatabaseHandler.updateFont(fontDataBean);
				// update Font db
				tagType = mContext.getString(R.string.gomarket_gostore_fonts);
				picUrl = fontDataBean.getmIcon();
			} else if (baseInfoBean instanceof IconInfoBean) {
				IconInfoBean iconInfoBean = (IconInfoBean) baseInfoBean;
				IconDatabaseHandler iconDatabaseHandler = manager
						.getIconDatabaseHandler();
				IconDataBean iconDataBean = iconDatabaseHandler
						.checkIconExist("" + iconInfoBean.getMapID());
				iconDataBean.setIsDownloadFinish(true);
				iconDataBean.setmDownloadTime(downloadTime);
				iconDatabaseHandler.updateIcon(iconDataBean);
				tagType = mContext
						.getString(R.string.kittyplay_detail_icon);
				picUrl = iconDataBean.getmDownloadurl();
			} else if (baseInfoBean instanceof ExpressionInfoBean) {
				ExpressionInfoBean expressionInfoBean = (ExpressionInfoBean) baseInfoBean;
				EmojiDatabaseHandler emojiDatabaseHandler = manager
						.getEmojiDatabaseHandler();
				EmojiDataBean emojiDataBean = emojiDatabaseHandler
						.checkEmojiExist("" + expressionInfoBean.getMapID());
				emojiDataBean.setIsDownloadFinish(true);
				emojiDataBean.setmDownloadTime(downloadTime);
				emojiDatabaseHandler.updateEmoji(emojiDataBean);
				tagType = mContext.getString(R.string.gomarket_gostore_emoji);
				if (expressionInfoBean != null) {
					// The saved emoji file is unzipped through AppUtils.unZipEmoji with the map
					// id, but only when the bean has a non-empty download URL.
					if (mContext != null
							&& !TextUtils.isEmpty(expressionInfoBean
									.getDownloadURL()))
						// 解压
						AppUtils.unZipEmoji(mContext, ""
								+ expressionInfoBean.getMapID(),
								task.getSaveFilePath());
				}
				picUrl = emojiDataBean.getmDownloadurl();
			} else if (baseInfoBean instanceof AppInfoBean) {
				AppInfoBean appInfoBean = (AppInfoBean) baseInfoBean;

				String packageName = appInfoBean.getPackageName();
				switch (type) {
				case 2: {
					ThemeDatabaseHandler themeDatabaseHandler = manager
							.getThemeDatabaseHandler();
					ThemeDataBean themeDataBean = themeDatabaseHandler
							.checkThemeExist(packageName);
					// The result of ThemeActionConst.scanTheme for the package is stored as the
					// type before the label is chosen, so isLiveWallPaper picks between the live
					// wallpaper and theme labels.
					themeDataBean.setType(ThemeActionConst.scanTheme(mContext,
							packageName));
					if (themeDataBean.isLiveWallPaper()) {
						tagType = mContext
								.getString(R.string.gomarket_appgame_manage_dynamic_wallpaper);
					} else {
						tagType = mContext
								.getString(R.string.gomarket_gostore_theme);
					}
					themeDataBean.setIsDownloadFinish(true);
					themeDataBean.setDownloadTime(downloadTime);

					themeDatabaseHandler.updateTheme(themeDataBean);
					// update theme db
					picUrl = themeDataBean.getPreViewURL();
					break;
				}
				case 9: {
					WidgetDatabaseHandler widgetDatabaseHandler = manager
							.getWidgetDatabaseHandler();
					WidgetDataBean widgetDataBean = widgetDatabaseHandler
							.checkWidgetExist(packageName);
					widgetDataBean.setIsDownloadFinish(true);
					widgetDataBean.setDownloadTime(downloadTime);

					widgetDatabaseHandler.updateWidget(widgetDataBean);
					// update Widget db
					tagType = mContext
							.getString(R.string.gomarket_gostore_widget);
					picUrl = widgetDataBean.getPreViewURL();
					break;
				}
				case 13: {
					IconApkDatabaseHandler iconApkDatabaseHandler = manager
							.getIconApkDatabaseHandler();
					IconApkDataBean iconApkDataBean = iconApkDatabaseHandler
							.checkThemeExist(packageName);
					iconApkDataBean.setIsDownloadFinish(true);
					iconApkDataBean.setDownloadTime(downloadTime);

					iconApkDatabaseHandler.updateIconApk(iconApkDataBean);
					// update icon apk db
					tagType = mContext
							.getString(R.string.kittyplay_detail_icon_apk);
					picUrl = iconApkDataBean.getPreViewURL();
					break;
				}

				}

			}

			RealTimeStatisticsUtil
					.upLoadFtpDownloadFinsh(mContext, task.getId(), task
							.getmBaseInfoBean().getTypeID()
							+ "", task.getmBaseInfoBean().getPosition(), task
							.getmBaseInfoBean().isApk());
			task.setmTypeName(tagType);
			// The preview image is cached under the download manager cache path plus the URL's
			// hash code, e.g. a URL hashing to 12345 is stored as that path followed by "12345".
			if (picUrl != null) {
				AsyncImageManager.getInstance().loadImage(
						picUrl,
						AppEnv.Path.DOWNLOADMANAGER_CACHE_PATH
								+ String.valueOf(picUrl.hashCode()));
			}
			// The refresh broadcast is keyed by the bean's type value, not by its class.
			DownloadControl.sendBroadcastToDownloadRefresh(type);

		}

		/**
		 * Sets the same labels as updateDatabase for the failure path without touching the
		 * database. For type 2 the theme scan never ran, so the theme and live wallpaper labels
		 * are joined with "/".
		 */
		private void setFailedTaskTypeName(DownloadTask task) {

			BaseInfoBean baseInfoBean = task.getmBaseInfoBean();
			String tagType = null;
			int type = baseInfoBean.getType();
			if (baseInfoBean instanceof RingInfoBean) {
				tagType = mContext
						.getString(R.string.gomarket_gostore_ringtone);
			} else if (baseInfoBean instanceof WallpaperInfoBean) {

				tagType = mContext
						.getString(R.string.gomarket_gostore_wallpaper);
			} else if (baseInfoBean instanceof FontInfoBean) {
				tagType = mContext.getString(R.string.gomarket_gostore_fonts);
			} else if (baseInfoBean instanceof IconInfoBean) {
				tagType = mContext.getString(R.string.kittyplay_detail_icon);
			} else if (baseInfoBean instanceof ExpressionInfoBean) {
				tagType = mContext.getString(R.string.gomarket_gostore_emoji);
			} else if (baseInfoBean instanceof AppInfoBean) {
				switch (type) {
				case 2: {

					tagType = mContext
							.getString(R.string.gomarket_gostore_theme)
							+ "/"
							+ mContext
									.getString(R.string.gomarket_appgame_manage_dynamic_wallpaper);
					break;
				}
				case 13: {
					tagType = mContext
							.getString(R.string.kittyplay_detail_icon_apk);
					break;
				}
				case 9: {
					tagType = mContext
							.getString(R.string.gomarket_gostore_widget);
					break;
				}

				}

			}

			task.setmTypeName(tagType);
		}

		/**
		 * 连接服务器
		 * 
		 * @throws Throwable
		 * 
		 */
		private void connectAsync() throws Throwable {
			// The text "Network Unavailable" is what getFailType matches for NETWORK_UNAVAILABLE.
			if (!GoStorePhoneStateUtil.isNetWorkAvailable(mContext)) {
				throw new NetException("Network Unavailable");
			}
			long downloadTime = System.currentTimeMillis();

			URI uri = null;
			try {
				// java.net.URI rejects raw square brackets, so they are percent-encoded first;
				// other characters pass through as they are, and a malformed URL still throws
				// URISyntaxException.
				String encodedUrl = mTask.getUrl().replace("[", "%5B")
						.replace("]", "%5D");
				uri = new URI(encodedUrl);
				LogPrint.d(LOGTAG, "开始下载＝url=" + encodedUrl + ",taskId="
						+ mTask.getId());
			} catch (URISyntaxException e) {
				e.printStackTrace();
				throw e;
			}

			int length = 0;
			Throwable connectionException = null;
			int errorCode = 0;

			// 创建本地文件
			String filePath = mTask.getSaveFilePath() + ".tmp";
			File file = new File(filePath);
			RandomAccessFile fileOutputStream = null;
			if (!file.exists()) {
				// if SD can't use,return
				String message = null;
				File parentFile = file.getParentFile();
				if (parentFile != null && !parentFile.exists()) {
					boolean result = true;
					// A class-wide lock is used because several download workers may create the
					// same directory at once. mkdirs returns false when another thread already
					// made it, so isDirectory also counts as success.
					synchronized (AsyncDownloadImpl.class) {
						if (!parentFile.exists()) {
							result = parentFile.mkdirs()
									|| parentFile.isDirectory();
						}
					}
					if (!result) {
						// The messages are worded for getFailType: an unmounted card gives
						// "Permission denied" and NO_SD, while the full-card text matches none of
						// its phrases. If neither applies, the text is only prefixed to any error
						// from createNewFile.
						if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
							throw new Exception(
									"sd card is not mounted! Permission denied");
						}
						else if (AppUtils.isSDCardFull()) {
							throw new Exception("sd card is full:"
									+ filePath);
						}

						message = new String("directory create failed! ");
						
					}
				}
				try {
					file.createNewFile();
				} catch (Throwable e) {
					if (message == null) {
						throw new Exception(e.getMessage() + " filePath:"
								+ filePath, e);
					}
					throw new Exception(message + e.getMessage()
							+ " filePath:" + filePath, e);
				}
			} else {
				// An existing partial's byte count becomes the resume offset, e.g. a 400000-byte
				// .tmp resumes with Range bytes=400000-.
				length = (int) file.length();
			}
			// The file opens read-write and is positioned after the existing bytes, so new data is
			// appended rather than overwriting them.
			fileOutputStream = new RandomAccessFile(file, "rw");
			fileOutputStream.seek(length);

			HttpHost httpHost = new HttpHost(uri.getHost(), uri.getPort(),
					uri.getScheme());

			HttpGet httpGet = new HttpGet(uri);
			if (length != 0) {// 支持断点续传
				httpGet.addHeader("Range", "bytes=" + length + "-"); // Add range
																		// header
			}

			InputStream inputStream = null;
			int oldLength = length;
			// http request
			mHttpClient = CustomAndroidHttpClient.newInstance();
			// Retries up to 5 times on I/O errors, but never a request that was already fully
			// sent.
			mHttpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(5, false));

			httpGet.addHeader("Host", httpHost.getHostName());
			httpGet.addHeader("Connection", "keep-alive");
			httpGet.addHeader("Accept-Encoding", "gzip");

			
			// The probe sends the same request through a separate client first. If it throws, the
			// file and main client are closed here because the later try and its finally have not
			// started yet.
			int supportResult;
			try {
				supportResult = isSupportBreakpointResume(httpGet, httpHost,
						oldLength);
			} catch (Throwable e) {
				fileOutputStream.close();
				mHttpClient.close();
				mHttpClient = null;
				throw e;
			}
			switch (supportResult) {
			case SUPPORTBPRESUME: {
				mTask.setIsSupportBreakpointResume(true);
				break;
			}
			// The partial file already holds every byte, so it is promoted to the final path and
			// reported complete with total and downloaded size equal to its length, without
			// fetching the body.
			case SUPPORTBPRESUME416: {
				mTask.setIsSupportBreakpointResume(true);
				mDownloadState = 5;
				file.renameTo(new File(mTask.getSaveFilePath()));
				mTask.setAlreadyDownloadPercent(100);
				mTask.setAlreadyDownloadSize(oldLength);
				mTask.setTotalSize(oldLength);
				updateDatabase(mTask);
				fileOutputStream.close();
				mHttpClient.close();
				mHttpClient = null;
				notifyListener();
				return;
			}
			case NOSUPPORTBPRESUME: {
				mTask.setIsSupportBreakpointResume(false);
				// The server ignores Range, so the full body is fetched and written from the start.
				httpGet.removeHeaders("Range");
				// Resetting oldLength keeps the total and progress arithmetic below from counting
				// the discarded bytes, and truncating the file stops the full body from being
				// appended after them.
				oldLength = 0;
				fileOutputStream.setLength(0);
				fileOutputStream.seek(0);
				break;
			}
			}

			
			try {
				HttpResponse httpResponse = mHttpClient
						.execute(httpHost, httpGet);
				// A stop or cancel during execute ends here without a callback, since
				// setCancelDownloadState found state 1 and already notified; the finally block
				// still closes the file and clients.
				synchronized (mLock) {
					// 执行完执行前操作一同停了
					if (mCancel) {
						return;
					}
					mDownloadState = 7;

				}
				StatusLine statusLine = httpResponse.getStatusLine();
				errorCode = statusLine.getStatusCode();
				// Any status of 400 or more fails the download; a 206 partial response to a Range
				// request passes.
				if (errorCode >= 400) {
					connectionException = new NetException("NetError, errorCode = "
							+ errorCode);
					
					throw connectionException;
				}

				Header header = httpResponse.getEntity().getContentType();
				if (header != null) {
					DownloadContentsFilter filter = new DownloadContentsFilter();
					String contentType = header.getValue();
					// DownloadContentsFilter judges the content type, and a rejected one fails the
					// download with the message "Redirect".
					if (filter.isUnavailableResponse(contentType)) {
						connectionException = new Exception("Redirect");
						
						throw connectionException;
					}
				}

				// This is the size of this response only, so after a Range request it counts the
				// remaining bytes, and it is -1 when the server does not state it.
				length = (int) httpResponse.getEntity().getContentLength();

				inputStream = CustomAndroidHttpClient
						.getUngzippedContent(httpResponse.getEntity());
				long totalSize = -1;
				byte[] buffer = new byte[8192];
				int size = -1;
				int downLoadedSize = 0;
				long oneSecondLoadedSize = 0;
				mDownloadState = 2;
				// 初始化本地文件的大小
				long alreadyDownloadSize = oldLength;

				// The total adds the resumed offset, e.g. 400000 bytes on disk plus a 600000-byte
				// response gives 1000000; an unknown length keeps the total at -1.
				if (length != -1) {
					totalSize = oldLength + length;
					mTask.setTotalSize(totalSize);
				} else {
					totalSize = -1;
					mTask.setTotalSize(totalSize);
				}
				
				// mCancel is checked before every read, so a stop takes effect within one
				// 8192-byte buffer; read returning 0 or -1 also ends the loop.
				while (!mCancel && (size = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, size);
					downLoadedSize += size;
					oneSecondLoadedSize += size;
					alreadyDownloadSize = oldLength + downLoadedSize;
					mTask.setAlreadyDownloadSize(alreadyDownloadSize);

					mTask.setAlreadyDownloadPercent(DownloadUtil.countPercent(
							alreadyDownloadSize, totalSize));

					// Progress is pushed at most once per TIME_STEP, plus once when exactly the
					// expected byte count has arrived, so the final update is not throttled away.
					if (System.currentTimeMillis() - mTime > TIME_STEP
							|| downLoadedSize == length) {
						mTime = System.currentTimeMillis();
						// Speed divides the bytes since the last report by the fixed 100 ms window
						// with integer division first: 51200 bytes gives 512, times 1000 = 512000
						// bytes per second, and 150 bytes gives 1000.
						mTask.setByteInTargetTime(oneSecondLoadedSize
								/ TIME_STEP * TIME_SECONDES);
						oneSecondLoadedSize = 0;
						
						if (!mCancel) {
							// The callback carries the bytes read in this response and its content
							// length, not totals that include the resumed offset.
							notifyListener(downLoadedSize, length, null);
						}
						
					}

				}
				
				// When the length is unknown (-1), ending the read loop without a stop or cancel counts
				// as completion. Only in that case, or when the byte count is reached, is the .tmp
				// renamed to the final path.
				if ((length != -1 && downLoadedSize >= length) || (length == -1 && !mCancel)) {
					mDownloadState = 5;

					file.renameTo(new File(mTask.getSaveFilePath()));
					// finish insert database
					updateDatabase(mTask);
				} else if (!mCancel) {
					// A known length that was not reached, with no stop or cancel, is treated as a
					// dropped connection and fails through the catch blocks below.
					throw new IOException("connection closed before content length reached");
				}

				// Reached after completion with state 5, or after a stop or cancel mid-transfer
				// with the 3 or 4 set by setCancelDownloadState.
				notifyListener();
				
				long time = System.currentTimeMillis() - downloadTime;
				LogPrint.d(LOGTAG, "下载完成，" + mTask.getUrl() + ",　时间＝" + time
						+ " ms");
			} catch (ClientProtocolException e) {
				LogPrint.e(LOGTAG, "下载失败，" + e.getMessage(), e);
				throw e;
			} catch (IOException e) {
				LogPrint.e(LOGTAG, "下载失败，" + e.getMessage(), e);
				
				throw e;
			} catch (Exception e) {
				LogPrint.e(LOGTAG, "下载失败，" + e.getMessage(), e);
				throw e;
			} finally {
				// Cleanup errors are only printed, so they never replace an exception already
				// thrown from the try block.
				try {
					fileOutputStream.close();
					if (inputStream != null) {
						inputStream.close();
					}

					mHttpClient.close();
					mHttpClient = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Reports failure with state 6 and byteSize -1; the throwable travels in the listener's
		 * length argument.
		 */
		private void handleException(Throwable th) {
			mDownloadState = 6;
			DownloadRunnable.this.setFailedTaskTypeName(mTask);
			DownloadRunnable.this.notifyListener(-1, th, null);
			ExceptionUtils.printDownloadManagerStackTrace(th);
		}

		/**
		 * Called from stopDownload or cancelDownload on the caller's thread. This method notifies
		 * only when the worker is still in state 1, because once the worker's request returns it
		 * sees the flag and exits without a callback. In other states the worker reports the stop
		 * itself, at the start of run or after its read loop.
		 */
		public void setCancelDownloadState(int downloadState) {
			synchronized (mLock) {
				int oldState = mDownloadState;
				mDownloadState = downloadState;
				mCancel = true;
				if (oldState == 1) {
					DownloadRunnable.this.notifyListener();
				}
			}
		}

		/**
		 * 通知监听者下载情况
		 */
		private void notifyListener(int byteSize, Object length,
				List<Object> extParam) {
			// The listener field is read once into a local, so the null check and the call use the
			// same reference.
			IDownloadListener listener = mListener;
			if (listener != null) {
				listener.onDownloadCallback(mTask, mDownloadState, byteSize,
						length, extParam);
			}
		}

		private void notifyListener() {
			notifyListener(-1, null, null);
		}

		private int isSupportBreakpointResume(HttpGet httpGet,
				HttpHost httpHost, int oldLength) throws Throwable {
			Header range = null;
			HttpResponse response = null;
			int supportResult = SUPPORTBPRESUME;
			boolean addRange = false;
			try {
				mCheckHttpClient = CustomAndroidHttpClient.newInstance();
				if (!httpGet.containsHeader("Range")) {
					addRange = true;
					httpGet.addHeader("Range", "bytes=" + 0 + "-");
				}
				response = mCheckHttpClient.execute(httpHost, httpGet);

				if (addRange) {
					httpGet.removeHeaders("Range");
				}
				range = response.getFirstHeader("Content-Range");

				if (response.getStatusLine().getStatusCode() == 416
						&& range != null) {

					String contentRange = range.getValue();
					// Integer.parseInt throws on a "*" total or on extra text after the slash; the
					// exception propagates and the download fails.
					int totalLength = Integer.parseInt(contentRange
							.substring(contentRange.indexOf("/") + 1));
					if (oldLength == totalLength) {
						supportResult = SUPPORTBPRESUME416;
						return SUPPORTBPRESUME416;
					}

				}

			} catch (Exception e) {
				throw e; // will clean up in finally{}
			} finally {
				
				// The probe client is closed and cleared whatever the outcome, including the early
				// return for the 416 case.
				mCheckHttpClient.close();
				mCheckHttpClient = null;
			}
			if (range == null) {
				supportResult = NOSUPPORTBPRESUME;
			}
			return supportResult;
		}

	}

}
