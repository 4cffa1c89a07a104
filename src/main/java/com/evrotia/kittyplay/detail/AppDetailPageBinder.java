/*
 * Binds an app's detail page: a horizontal preview gallery, an optional ad strip, the info panel,
 * and a download button whose state follows a download task and a local database. Data comes from
 * mAppInfoBean when server data exists, otherwise from mDownloadBaseInfo. Work is split by integer
 * codes: postThread codes reach runThread, which checks the database or installs, then forwards
 * results through postOnUiThread to runOnUiThread, which updates the button. bindDetailView must
 * run first, because the other methods read the views and the bean it sets up.
 */
package com.evrotia.kittyplay.detail;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnelio.core.tools.util.HttpUtil;
import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.detail.adapter.AppPreviewAdapter;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.IDownloadListener;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.provider.IconApkDataBean;
import com.evrotia.kittyplay.provider.IconApkDatabaseHandler;
import com.evrotia.kittyplay.provider.ThemeDataBean;
import com.evrotia.kittyplay.provider.ThemeDatabaseHandler;
import com.evrotia.kittyplay.provider.WidgetDataBean;
import com.evrotia.kittyplay.provider.WidgetDatabaseHandler;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.DialogUtils;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.MachineUtils;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.evrotia.kittyplay.widget.ObservableScrollView;
import com.kittyplay.ex.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Gets mData, mContext, mDownloadButton, mDatabaseUtils and the posting helpers from
 * DetailPageBinder; this class only fills in page-specific binding and the handling of the what
 * codes.
 */
public class AppDetailPageBinder extends DetailPageBinder {

	private HorizontalScrollView mHorizontalScrollView;

	private LinearLayout mPreviewLinearLayout;

	/**
	 * Set from outside through setOnDetailScrollViewScrollChangedCallback; the gallery scroll
	 * listener checks it for null on every event, so it can be set before or after binding.
	 */
	private OnDetailScrollViewScrollChangedCallback mOnDetailScrollViewScrollChangedCallback;

	private ObservableScrollView mObservableScrollView;

	private FrameLayout mAdvLayout;

	private ImageButton mAdvBackbtn;
	private TextView mAdvTextView;
	
	/**
	 * Read only inside initGalleryView, so setAdvUrl and setAdvText must be called before
	 * bindDetailView for the ad strip to show its text.
	 */
	private String mAdvUrl;
	private String mAdvText;
	private DetailInfoViewApp mContentView;
	private ImageButton mShareBtn;
	private Dialog mLiveWallpaperTipDialog;
	/**
	 * Created in initHandler; the preview adapter's image-loaded callback posts to it, so it has
	 * to exist before the adapter starts loading.
	 */
	private Handler mHandler;
	private LinearLayout mShowLayout;

	// 远程数据库有该数据的，也许本地数据库还没生成 ,当不存在时应插入本地数据库
	public static final int INSERT_DATA_TO_DOWNLOAD_DB = 5;
	// 本地没有ftp download的应用入口
	public static final int NOT_FTP_DOWNLOAD_APP_ENTER = 6;
	private AppPreviewAdapter mPreivewAdapter;
	private AppInfoBean mAppInfoBean;

	public void setAdvText(String text) {
		mAdvText = text;
	}
	
	public void setAdvUrl(String url){
		mAdvUrl = url;
	}
	

	public AppDetailPageBinder() {
		super();
	}

	@Override
	public void bindDetailView(View parent) {
		// The cast comes first because initGalleryView and initDetailInfoView both choose between
		// server data and mDownloadBaseInfo by whether this bean is null.
		mAppInfoBean = (AppInfoBean) mData;
		// The handler must exist before initGalleryView builds the adapter, whose image-loaded
		// callback sends an empty message to mHandler.
		initHandler();
		initGalleryView(parent);
		initDetailInfoView(parent);
		setPreviewViewLayoutParams(parent, 0, 0, 0, 0, 0);
		isValidConnect();
		// Code 4 runs checkAppExist in runThread and posts the result, so the button starts as
		// APPLY or NOMARL.
		postThread(4);
	}

	@Override
	public void setShareBtnListener(View.OnClickListener listener) {
		// mShareBtn is assigned only on the server-data path of initDetailInfoView, so before
		// binding, or without an AppInfoBean, the listener is dropped.
		if (mShareBtn != null) {
			mShareBtn.setOnClickListener(listener);
		}
	}

	/**
	 * Builds the view tree FrameLayout, then HorizontalScrollView, then LinearLayout, adds it to
	 * kitty_detail_layout, and wires the outer scroll callback and the ad strip.
	 */
	public void initGalleryView(View parent) {
		mObservableScrollView = (ObservableScrollView) parent
				.findViewById(R.id.detail_content_scrollview_layout);
		mShowLayout = (LinearLayout) parent.findViewById(R.id.kitty_detail_layout);
		FrameLayout fl = new FrameLayout(mContext);
		fl.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mHorizontalScrollView = new HorizontalScrollView(mContext);
		mHorizontalScrollView.setBackgroundColor(Color.TRANSPARENT);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mHorizontalScrollView.setLayoutParams(params);
		mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
		// Without a bean the list falls back to one preview URL from mDownloadBaseInfo, or to two
		// placeholder entries when that is also null, so the adapter always gets at least one
		// item.
		ArrayList<String> urls = new ArrayList<String>();
		if (mAppInfoBean != null) {
			urls = mAppInfoBean.getPreviewImageList();
		} else {
			if (mDownloadBaseInfo != null) {
				String url = mDownloadBaseInfo.getmPreViewURL();
				if (url == null) {
					// 防止preview url is null，报错
					url = "http://preview.example";
				}
				urls.add(url);
			} else {
				urls.add("http://preview.example");
				urls.add("http://preview.example");
			}
		}
		mPreivewAdapter = new AppPreviewAdapter(
				mContext, urls, mListener);
		mPreivewAdapter.setCurNetConnect(mIsValidConnect);
		
		mPreviewLinearLayout = new LinearLayout(mContext);
		mPreviewLinearLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Each item is inflated once through getView with no recycled view and added directly, so
		// every preview becomes its own child of mPreviewLinearLayout; getFirstPreviewImageView
		// relies on child 0 being the first preview.
		for (int i = 0; i < mPreivewAdapter.getCount(); i++) {
			View previewItem = mPreivewAdapter.getView(i, null,
					mPreviewLinearLayout);
			mPreviewLinearLayout.addView(previewItem);
		}
		mHorizontalScrollView.addView(mPreviewLinearLayout);
		fl.addView(mHorizontalScrollView);
		mShowLayout.addView(fl);
		mShowLayout.setVisibility(View.VISIBLE);
		mObservableScrollView
				.setOnScrollChangedCallback(new ObservableScrollView.OnScrollChangedCallback() {
					@Override
					public void onScroll(int l, int t) {
						if (mOnDetailScrollViewScrollChangedCallback != null) {
							// Reports only the distance scrolled past the gallery: with scrollY
							// 500 and gallery height 300 the callback gets 200, and any scrollY at
							// or below 300 gives 0.
							if (mObservableScrollView.getScrollY() > mHorizontalScrollView.getHeight()) {
								int scrollHeight = mObservableScrollView.getScrollY()- mHorizontalScrollView.getHeight();
								mOnDetailScrollViewScrollChangedCallback
								.onScroll(scrollHeight);
							} else {
								mOnDetailScrollViewScrollChangedCallback
								.onScroll(0);
							}
						}
					}
				});

		mAdvLayout = (FrameLayout) parent.findViewById(R.id.adv_layout);
		mAdvTextView = (TextView) parent.findViewById(R.id.adv_text);
		mAdvBackbtn = (ImageButton) parent.findViewById(R.id.adv_back_btn);
		// Shown here first, then hidden again below when mAdvUrl is empty, so the final visibility
		// depends only on mAdvUrl.
		mAdvLayout.setVisibility(View.VISIBLE);
		mAdvBackbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAdvLayout.setVisibility(View.GONE);
			}
		});

		mAdvTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap does nothing when no ad URL was set.
				if (!TextUtils.isEmpty(mAdvUrl)) {
					AppUtils.gotoBrowser(mContext, mAdvUrl);
				}
			}
		});

		if (!TextUtils.isEmpty(mAdvUrl)) {
			mAdvLayout.setVisibility(View.VISIBLE);
			mAdvTextView.setText(mAdvText);
		} else {
			mAdvLayout.setVisibility(View.GONE);
			mAdvTextView.setText("NULL");
		}

	}

	/**
	 * With no bean it falls back to the offline view built from mDownloadBaseInfo; otherwise it
	 * fills the panel from the bean's fields and its extend-info map.
	 */
	public void initDetailInfoView(View parent) {
		if (mAppInfoBean == null) {
			initDetailInfoViewNoNetwork(parent);
		} else {
			// The panel is looked up and given its managers only on the first call; later calls
			// reuse it and only refresh the text fields.
			if (mContentView == null) {
				mContentView = (DetailInfoViewApp) parent.findViewById(R.id.detail_and_share_info);
				mContentView.setContext(mContext);
				mContentView.setNavigationManager(mNavigationManager);
				mContentView.setDetailsManager(mDetailsManager);
				mContentView.setDetailData(1, "" + (mAppInfoBean.getAppID()), 
						mAppInfoBean.getPackageName(), "" + (mAppInfoBean.getTypeID()),getAlgId(),getIntId());
			}

			String name = mAppInfoBean.getName();
			mContentView.setDetailName(name);
			
			Map<String, String> extendInfo = mAppInfoBean.getExtendInfoMap();
			String fileSize = extendInfo.get(getSizeKey());
			// A size such as 12MB becomes " (12MB)" and is appended to the download label; a
			// missing or empty size adds nothing.
			if (!TextUtils.isEmpty(fileSize)) {
				fileSize = " ("+fileSize+")";
			}else{
				fileSize = "";
			}
			mDownloadButton.setDownloadText(mContext.getString(R.string.gomarket_gostore_download)+fileSize);
			String uploaderKey = getUploaderKey();
			String publisherKey = getPublisherKey();
			// Both keys are localized by device language; when both are in the map, the publisher
			// entry is written second and replaces the uploader text.
			if(extendInfo.containsKey(uploaderKey)){
				String publisher = extendInfo.get(uploaderKey);
				mContentView.setPublisherName(mContext.getString(R.string.kittyplay_detail_theme_content, uploaderKey, publisher));
			}
			if(extendInfo.containsKey(publisherKey)){
				String publisher = extendInfo.get(publisherKey);
				mContentView.setPublisherName(mContext.getString(R.string.kittyplay_detail_theme_content, publisherKey, publisher));
			}
			Set<String> set = extendInfo.keySet();
			//show the theme fee tag
			int isFree = mAppInfoBean.getIsFree();
			// A value of 1 from getIsFree turns the tag on; any other value hides it.
			if(isFree == 1){
				mContentView.setPaidShowOrGone(true);
			}else{
				mContentView.setPaidShowOrGone(false);
			}
			int downCount = mAppInfoBean.getDownloadCount();
			// Zero or negative counts leave the download total unset; positive ones are formatted
			// with the default locale's grouping, e.g. 12345 becomes "12,345" in an English
			// locale.
			if(downCount > 0){
				mContentView.setDownloadTotal(DecimalFormat.getNumberInstance().format(downCount));
			}
			if(TextUtils.isEmpty(mAppInfoBean.getDetail())){
				mContentView.setIntroductionShowOrGone(false);
			}else{
				mContentView.setIntroductionShowOrGone(true);
				mContentView.setIntroductionCnt(mAppInfoBean.getDetail());
			}
			mContentView.setIntroductionMoreBtn(mAppInfoBean.getDownloadUrl());
			mContentView.showResCommondView(mAppInfoBean);
			// The open-detail button is hidden only when the extend map has three or fewer keys
			// and there is no introduction text.
			if(set.size() <= 3 && (TextUtils.isEmpty(mAppInfoBean.getDetail()))){
				mContentView.setOpenDetailBtnHide();
			}
			
			// Compared as a whole string, so a tag list with other ids besides 1048 gets the
			// default apply text.
			if ("1048".equals(mAppInfoBean.getProTagIds())) {
				mDownloadButton.setApplyText(R.string.open);
			} else {
				mDownloadButton.setApplyText(R.string.gomarket_appgame_manage_listitem_apply);
			}
			mShareBtn = (ImageButton) parent.findViewById(R.id.kitty_detail_share);
		}

	}
	/**
	 * Returns the extend-info key for the uploader in the device language, as given by
	 * MachineUtils, lowercased. For "zh", HttpUtil's language code decides: exactly "zh_cn" gets
	 * the Chinese key, and other Chinese variants get the English one. Unknown languages also fall
	 * back to English. The result is used both as a map key and as the label in the formatted
	 * text.
	 */
	private String getUploaderKey() {
		String temp = MachineUtils.getLanguage(mContext).toLowerCase();
		String zh = "zh";// 中文
		String kr = "ko";// 韩语
		String de = "de";// 德语
		String ru = "ru";// 俄语
		String fr = "fr";// 法语
		String ja = "ja";// 日语
		String zh_cn = "zh_cn";
		if (temp.equals(zh)) {
			String language = HttpUtil.getLanguage(mContext).toLowerCase();
			if (language.equals(zh_cn)) {
				return "上传者";
			} else {
				return "uploader";
			}

		} else if (temp.equals(kr)) {
			return "업로드 자";

		} else if (temp.equals(de)) {
			return "Der uploader";

		} else if (temp.equals(ru)) {
			return "загрузка";

		} else if (temp.equals(fr)) {
			return "Télépartageurs";

		} else if (temp.equals(ja)) {

			return "投稿者";
		} else {
			return "uploader";
		}

	}
	/**
	 * Same language selection as getUploaderKey, for the publisher key; the two methods must stay
	 * in step with the keys the server sends.
	 */
	private String getPublisherKey(){
		String temp = MachineUtils.getLanguage(mContext).toLowerCase();
		String zh = "zh";// 中文
		String kr = "ko";// 韩语
		String de = "de";// 德语
		String ru = "ru";// 俄语
		String fr = "fr";// 法语
		String ja = "ja";// 日语
		String zh_cn = "zh_cn";
		if (temp.equals(zh)) {
			String language = HttpUtil.getLanguage(mContext).toLowerCase();
			if (language.equals(zh_cn)) {
				return "发行者";
			} else {
				return "Publisher";
			}

		} else if (temp.equals(kr)) {
			return "발행자";

		} else if (temp.equals(de)) {
			return "Der verleger";

		} else if (temp.equals(ru)) {
			return " издатель";

		} else if (temp.equals(fr)) {
			return "De l'émetteur";

		} else if (temp.equals(ja)) {

			return "発行者";
		} else {
			return "Publisher";
		}
		
	}

	/**
	 * Offline counterpart of initDetailInfoView: it shows only the name and hides the
	 * introduction, and it does nothing when mDownloadBaseInfo is also null.
	 */
	public void initDetailInfoViewNoNetwork(View parent) {
		if (mDownloadBaseInfo != null) {
			if (mContentView == null) {
				mContentView = (DetailInfoViewApp) parent.findViewById(R.id.detail_and_share_info);
				mContentView.setContext(mContext);
				mContentView.setMapId(mDownloadBaseInfo.getmMapid()+"");
			}

			String name = mDownloadBaseInfo.getmName();
			mContentView.setDetailName(name);
			mContentView.setIntroductionShowOrGone(false);
		}
	}

	@Override
	public DownloadButton.OnDownloadClickListener getDownloadClickListener() {

		// Dispatches on the button status. DOWNLOAD starts a download or hands off to an external
		// store. FINISH on the CN build installs the saved APK. Any other status opens or applies
		// the installed item by its type.
		return new DownloadButton.OnDownloadClickListener() {

			@Override
			public void onClick(View view, DownloadButton.DownloadStatus status) {
				if (mContext != null) {
					if (status == DownloadButton.DownloadStatus.DOWNLOAD) {
						// Scrolls the detail page to the bottom before the download or the
						// hand-off starts.
						mDetailScrollView.fullScroll(View.FOCUS_DOWN);

						// Only downloadType 1 downloads in-app with mDownloadListener attached.
						// Other types first record the item in the local database through code 5,
						// reset the button and then leave through jumpToDetail.
						if (mAppInfoBean != null && mAppInfoBean.getDownloadType() == 1) {

							DetailUtil.download(mContext, mAppInfoBean,
									getDownloadUrl(mAppInfoBean.getDownloadUrl()), 
									mDownloadListener);
							
						} else {
							postThread(INSERT_DATA_TO_DOWNLOAD_DB);
							mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
							jumpToDetail(mContext, mAppInfoBean);
						}
					} else if (mAppInfoBean != null && status == DownloadButton.DownloadStatus.FINISH
							&& GoStorePhoneStateUtil.isCNVersionKittyplayEX(mContext)) {
						String version = mAppInfoBean.getVersion();
						// Removes one leading V so the file name matches the saved APK: version
						// "V1.2" with package a.b gives "a.b_1.2.apk".
						if (!TextUtils.isEmpty(version) && (version.trim().startsWith("V"))) {
							version = version.trim().substring(1);
						}
						String apk = mAppInfoBean.getPackageName() + "_" + version + ".apk";
						Map<String, Object> map = AppUtils
								.getApkFileInfo(mContext,
										AppEnv.Path.KITTY_DOWNLOAD_APK_PATH
												+ apk);
						// The installer runs only when the file parses and reports a non-empty
						// package name; a missing or unreadable file does nothing.
						if (map != null) {
							if (!TextUtils.isEmpty(StringUtil.toString(map.get("packageName")))) {
								AppUtils.installApp(mContext,
										AppEnv.Path.KITTY_DOWNLOAD_APK_PATH + apk);
							}
						}
					} else {
						String packageName = null;
						int type = -1;
						// Offline or on an invalid connection, the package and type come from
						// mDownloadBaseInfo; otherwise from the bean, and a missing bean ends the
						// click.
						if ((!GoStorePhoneStateUtil.isNetWorkAvailable(mContext) && (mDownloadBaseInfo != null))
								|| (!mIsValidConnect && (mDownloadBaseInfo != null))) {
							type = mDownloadBaseInfo.getmType();
							packageName = mDownloadBaseInfo.getmPackageName();
						} else {
							if (mAppInfoBean == null) {
								return;
							}
							type = mAppInfoBean.getType(); 
							packageName = mAppInfoBean.getPackageName();
						}

						// Only logs; the type dispatch below still runs, and a type of -1 matches
						// no branch.
						if (packageName == null || type == -1) {
							LogPrint.d("AppDetailPageBinder", "应用主题/widget/动态壁纸 --> packageName为空 或者 type等于-1");
						}
						if (type == 9) {
							DialogUtils.openWidgetDailog(mContext);
						} else if (type == 2) {
							ThemeDataBean bean = AppManagerDatabaseUtils.getInstance()
									.getThemeDatabaseHandler().checkThemeExist(packageName);
							if (bean != null) {
								// goThemeInfo is indexed by position: 1 is the host package, 2
								// must be non-null to apply, and 4 and 3 feed the not-installed
								// dialog, with 3 parsed as an int.
								String[] goThemeInfo = bean.getGoThemeParentInfo();
								if (goThemeInfo != null) {
									String hostPackageName = goThemeInfo[1];
									if (AppUtils.isAppExist(mContext, hostPackageName)) {
										if (goThemeInfo[2] != null) {
											DetailUtil.applyTheme(mContext, packageName,
													goThemeInfo, mContentView);
										}
									} else {
										// Any failure while reading or parsing goThemeInfo entries
										// is caught and logged, so a short or malformed array
										// shows no dialog.
										try {
											DialogUtils.showNoInstallThemeApp(mContext,
													hostPackageName, goThemeInfo[4].toString(),
													Integer.parseInt(goThemeInfo[3]));
										} catch (Exception e) {
											e.printStackTrace();
											LogPrint.e("AppDetailPageBinder", "Go系列" + e.getMessage());
										}

									}
								} else {
									// A row without parent info is launched directly. Rows flagged
									// isLiveWallPaper fall back to findActivitiesForPackage when
									// no launch intent exists. Any exception records a failure
									// description and opens a dialog whose button dismisses it.
									if (bean.isLiveWallPaper()) {
										try {
											PackageManager manager = mContext
													.getPackageManager();
											Intent intent = manager
													.getLaunchIntentForPackage(packageName);
											if (intent == null) {
												ResolveInfo ri = findActivitiesForPackage(manager,
														packageName);
												if (ri != null) {
													intent = new Intent();
													intent.setComponent(new ComponentName(
															packageName, ri.activityInfo.name));
												}
											}
											mContext.startActivity(intent);
										} catch (Exception e) {
											DetailUtil
													.setApplyFailedDesc(
															mContext,
															"apply_failed_desc",
															"动态壁纸类型，通过包名创建intent无法启动动态壁纸应用");
											LogPrint.e("AppDetailPageBinder", "动态壁纸" + e.getMessage());

											mLiveWallpaperTipDialog = DialogUtils
													.openDynamicWallpaperDailog(mContext,
															new View.OnClickListener() {

																@Override
																public void onClick(View v) {
																	DialogUtils
																			.dismiss(mContext,
																					mLiveWallpaperTipDialog);
																}
															});
										}
									} else {
										// A failed launch is logged, and the other-launcher dialog
										// is shown.
										try {
											Intent intent = mContext.getPackageManager()
													.getLaunchIntentForPackage(packageName);
											mContext.startActivity(intent);
										} catch (Exception e) {
											LogPrint.d("AppDetailPageBinder", "" + e.getMessage());
											DialogUtils.openOtherLauncherDailog(mContext);
										}
									}
								}
							}
						} else if (type == 13) {
							// Type 13 is launched by its package's launch intent, with the same
							// failure dialog as the plain theme branch.
							try {
								Intent intent = mContext.getPackageManager()
										.getLaunchIntentForPackage(packageName);
								mContext.startActivity(intent);
							} catch (Exception e) {
								LogPrint.d("AppDetailPageBinder", "" + e.getMessage());
								DialogUtils.openOtherLauncherDailog(mContext);
							}
						}
					}
				}
			}
		};
	}
	/**
	 * Returns the MAIN activity declared by the given package, or null if there is none.
	 * */
	private static ResolveInfo findActivitiesForPackage(PackageManager packageManager,
			String packageName) {
		// The query is limited to the package, but the loop still checks each result's package
		// name. It returns the first match, or null when the list is empty or nothing matches.
		ResolveInfo activityInfo = null;
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
		mainIntent.setPackage(packageName);
		final List<ResolveInfo> apps = packageManager.queryIntentActivities(
				mainIntent, 0);

		boolean has = false;
		if (apps != null) {
			final int count = apps.size();
			for (int i = 0; i < count; ++i) {
				activityInfo = apps.get(i);
				if (packageName.equals(activityInfo.activityInfo.packageName)) {
					has = true;
					break;
				}
			}
		}
		if (has == false) {
			return null;
		}
		return activityInfo;
	}

	/**
	 * Sends the user to an external target by downloadType: 2 opens the Google Play target for the
	 * trimmed URL, 3 opens the browser. Both first upload a statistic, and every other type does
	 * nothing. A null context throws at once.
	 */
	public static void jumpToDetail(Context context, AppInfoBean bean) {
		if (context == null) {
			throw new IllegalArgumentException("context can not be null");
		}
		if (bean != null) {
			int downloadType = bean.getDownloadType();
			switch (downloadType) {
			case 2:
				String packageurl = bean.getDownloadUrl();
				if (packageurl != null && !"".equals(packageurl)) {
					packageurl = packageurl.trim();
				}
				// Only null stops the jump; an empty string still passes, because the trim above
				// runs only for non-empty values.
				if (packageurl != null) {
					String eventid = RealTimeStatisticsUtil
							.getClassifyTypeByBean(bean);
					// For store jumps the last field joins the algorithm id and the classify event
					// id with '#', e.g. "7#abc"; browser jumps send the algorithm id alone.
					RealTimeStatisticsUtil.upLoadDownloadStatistic(context,
							bean.getAppID(),
							"a003",
							String.valueOf(bean.getTypeID()),
							bean.getPosition(), bean.getPackageName(),
							bean.isApk(), bean.getIntId(),
							bean.getAlgId() + "#" + eventid);

					AppUtils.gotoGooglePlay(context, packageurl);
				}
				break;
			case 3:
				String browserurl = bean.getDownloadUrl();
				if (browserurl != null) {
					RealTimeStatisticsUtil.upLoadDownloadStatistic(context,
							bean.getAppID(),
							"a003",
							String.valueOf(bean.getTypeID()),
							bean.getPosition(), bean.getPackageName(),
							bean.isApk(), bean.getIntId(), bean.getAlgId());
					AppUtils.gotoBrowser(context, browserurl);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void getView() {

	}

	@Override
	public long getMapId() {
		// Without server data the page has no map id and reports 0.
		if (mAppInfoBean == null) {
			return 0;
		} else {
			return mAppInfoBean.getAppID();

		}
	}

	@Override
	public void runOnUiThread(int what, Object object) {
		DownloadTask task = null;
		switch (what) {
		case 0:
			if (object != null) {
				task = (DownloadTask) object;
				mDownloadButton.setProgress(task.getAlreadyDownloadPercent());
			}
			break;
		case 1:
			mDownloadButton.setStatus(DownloadButton.DownloadStatus.APPLY);
			break;
		case 2:
			mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
			//here we will show download failed reason
			showDownloadFailView(object);
			break;
		case 3:
			mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
			if (object != null) {
				task = (DownloadTask) object;
				DownloadManager.getInstance(mContext).cancelDownload(task);
			}
			break;
		case 4:
			if (object != null) {
				boolean exit = (Boolean) object;
				if (exit) {
					mDownloadButton.setStatus(DownloadButton.DownloadStatus.APPLY);
				} else {
					mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void runThread(int what, Object object) {
		// Codes 0 to 3 are passed straight to postOnUiThread with the same code and payload. Code
		// 4 runs checkAppExist here first and posts its result. Codes 5 and 6 touch only the
		// database.
		switch (what) {
		case 0:
			postOnUiThread(what, object);
			break;
		case 1:
			postOnUiThread(what);
			break;
		case 2:
			postOnUiThread(what, object);
			break;
		case 3:
			postOnUiThread(what, object);
			break;
		case 4:
			boolean exist = checkAppExist();
			postOnUiThread(what, exist);
			break;
		case INSERT_DATA_TO_DOWNLOAD_DB:
			// An absent or non-Boolean payload counts as false, so
			// postThread(INSERT_DATA_TO_DOWNLOAD_DB) with no payload inserts a row marked as
			// having no file.
			if (object != null && object instanceof Boolean) {
				boolean hasFile = (Boolean) object;
				if (hasFile) {
					insertData(true);
				} else {
					insertData(false);
				}
			} else {
				insertData(false);
			}
			break;
		case NOT_FTP_DOWNLOAD_APP_ENTER:
			updateDataBase();
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		// For in-app downloads it reattaches mDownloadListener to a running task, using
		// containsListener to avoid duplicates. In state 3 the progress is posted at once;
		// otherwise the install check runs. Other download types first sync the database with
		// installs and then check.
		if (mAppInfoBean != null && mAppInfoBean.getDownloadType() == 1) {
			if (mAppInfoBean != null && mContext != null) {
				DownloadManager manager = DownloadManager.getInstance(mContext);
				DownloadTask task = manager.getTaskById(mAppInfoBean.getAppID());
				if (task != null) {
					if (!task.containsListener(mDownloadListener)) {
						task.addListener(mDownloadListener);
					}
					int state = task.getState();
					if (state == 3) {
						postOnUiThread(0, task);
					} else {
						postThread(4);
					}
				} else {
					postThread(4);
				}
			}
		} else {
			postThread(NOT_FTP_DOWNLOAD_APP_ENTER);
			postThread(4);
		}

	}

	@Override
	public void onStop() {
		
	}

	private IDownloadListener mDownloadListener = new IDownloadListener() {

		@Override
		public void onDownloadCallback(DownloadTask task, int oldState, int newState,
				Object msg, List<Object> result) {
			// Switches on task.getState() rather than newState and maps states to UI codes: 3
			// progress (0), 4 failure (2), 5 done (1), 6 cancel (3).
			switch (task.getState()) {
			case 3:
				postOnUiThread(0, task);
				break;
			case 4:
				postOnUiThread(2, msg);
				break;
			case 5:
				postOnUiThread(1);
				break;
			case 6:
				postOnUiThread(3, task);
				break;

			default:
				break;
			}
		}
	};
	

	/**
	 * Each finished preview image sends an empty message; the handler then calls
	 * notifyDataSetChanged on the adapter.
	 */
	private AppPreviewAdapter.IUpdatePreviewUiListener mListener = new AppPreviewAdapter.IUpdatePreviewUiListener() {
		@Override
		public void onImageLoadedFinishCallback() {
			mHandler.sendEmptyMessage(0);
		}
	};

	public void setOnDetailScrollViewScrollChangedCallback(
			OnDetailScrollViewScrollChangedCallback callback) {
		mOnDetailScrollViewScrollChangedCallback = callback;
	}

	@Override
	public void refreshDownloadBtnState() {

		// Download-type-1 beans always post code 1, which reaches runOnUiThread as APPLY.
		// Otherwise APPLY is posted only when the base-info package is installed.
		if (mAppInfoBean != null
				&& mAppInfoBean.getDownloadType() == 1) {
			postThread(1);
		}else if (mDownloadBaseInfo != null) {
				if (AppUtils.isAppExist(mContext ,mDownloadBaseInfo.getmPackageName())) {
					postThread(1);
				}
		}
		
	}
	/**
	 * Checks the local tables, not the package manager, by type: 9 widgets, 2 themes, 13 icon
	 * APKs, each looked up with true as the second argument. A null context, no data, or any other
	 * type returns false.
	 */
	private boolean checkAppExist() {
		boolean isAppexist = false;
		String packageName = "";
		int type = 0;
		if (mContext == null) {
			return false;
		} 
		if (mAppInfoBean != null){
			packageName = mAppInfoBean.getPackageName();
			type = mAppInfoBean.getType();
		}else if (mDownloadBaseInfo != null){
			packageName = mDownloadBaseInfo.getmPackageName();
			type = mDownloadBaseInfo.getmType();
		}
		if (type == 9) {
			WidgetDataBean dataBean = mDatabaseUtils.getWidgetDatabaseHandler()
					.checkWidgetExistByPkgName(packageName, true);
			if (dataBean != null) {
				isAppexist = true;
			}
		} else if (type == 2) {
			ThemeDataBean bean = mDatabaseUtils.getThemeDatabaseHandler().checkThemeExistByPkgName(
					packageName, true);
			if (bean != null) {
				isAppexist = true;
			}
		} else if (type == 13) {
			IconApkDataBean bean = mDatabaseUtils.getIconApkDatabaseHandler()
					.checkThemeExistByPkgName(packageName, true);
			if (bean != null) {
				isAppexist = true;
			}
		}

		return isAppexist;
	}

	/**
	 * Inserts a row for the bean's type only when none exists for the package, so repeated code-5
	 * posts do not duplicate rows. The timestamp is the insert time, and themes also store the
	 * path returned by ThemeActionConst.scanTheme.
	 */
	private void insertData(boolean hasFile) {
		if (mAppInfoBean != null) {
			String appID = "" + (mAppInfoBean.getAppID());
			String name = mAppInfoBean.getName();
			String packageName = mAppInfoBean.getPackageName();
			String picUrl = mAppInfoBean.getPreViewURL();
			String downloadUrl = mAppInfoBean.getDownloadUrl();
			boolean isExistFile = false;
			if (hasFile) {
				isExistFile = true;
			}
			long curTime = System.currentTimeMillis();
			if (mAppInfoBean.getType() == 9) {
				WidgetDatabaseHandler widgetHandler = mDatabaseUtils
						.getWidgetDatabaseHandler();
				WidgetDataBean searchDatabean = widgetHandler
						.checkWidgetExist(packageName);
				if (searchDatabean == null) {
					WidgetDataBean widget = new WidgetDataBean(appID,
							packageName, name, null, picUrl, downloadUrl,
							isExistFile, curTime);
					widgetHandler.insertWidget(widget);
				}
			} else if (mAppInfoBean.getType() == 2) {
				ThemeDatabaseHandler themeHandler = mDatabaseUtils
						.getThemeDatabaseHandler();
				ThemeDataBean searchDatabaseBean = themeHandler
						.checkThemeExist(packageName);
				if (searchDatabaseBean == null) {
					String themePath = ThemeActionConst.scanTheme(mContext,
							packageName);
					ThemeDataBean theme = new ThemeDataBean(appID, packageName,
							name, themePath, picUrl, downloadUrl, isExistFile,
							curTime);
					themeHandler.insertTheme(theme);
				}
			} else if (mAppInfoBean.getType() == 13) {
				IconApkDatabaseHandler iconApkHandler = mDatabaseUtils
						.getIconApkDatabaseHandler();
				IconApkDataBean searchDatabaseBean = iconApkHandler
						.checkThemeExist(packageName);
				if (searchDatabaseBean == null) {
					IconApkDataBean iconApk = new IconApkDataBean(appID,
							packageName, name, picUrl, downloadUrl,
							isExistFile, curTime);
					iconApkHandler.insertIconApk(iconApk);
				}
			}
		}

	}

	/**
	 * For an installed package of type 9, 2 or 13, a missing table row is created through code 5
	 * with hasFile true. An existing row is marked download-finished and saved, and the button is
	 * set to APPLY. Uninstalled packages and other types are left alone.
	 */
	public void updateDataBase() {
		if (mAppInfoBean != null && mContext != null && mDatabaseUtils != null) {
			String packageName = mAppInfoBean.getPackageName();
			long curTime = System.currentTimeMillis();
			if (mAppInfoBean.getType() == 9) {
				WidgetDatabaseHandler widgetHandler = mDatabaseUtils
						.getWidgetDatabaseHandler();
				if (AppUtils.isAppExist(mContext, packageName)) {
					WidgetDataBean searchDatabaseBean = widgetHandler
							.checkWidgetExist(packageName);
					if (searchDatabaseBean == null) {
						postThread(INSERT_DATA_TO_DOWNLOAD_DB, true);
					} else {
						searchDatabaseBean.setIsDownloadFinish(true);
						widgetHandler.updateWidget(searchDatabaseBean);
						postOnUiThread(1);
					}
				}
			} else if (mAppInfoBean.getType() == 2) {
				ThemeDatabaseHandler themeHandler = mDatabaseUtils
						.getThemeDatabaseHandler();
				if (AppUtils.isAppExist(mContext, packageName)) {
					ThemeDataBean searchDatabaseBean = themeHandler
							.checkThemeExist(packageName);
					if (searchDatabaseBean == null) {
						postThread(INSERT_DATA_TO_DOWNLOAD_DB, true);
					} else {
						searchDatabaseBean.setIsDownloadFinish(true);
						themeHandler.updateTheme(searchDatabaseBean);
						postOnUiThread(1);
					}
				}
			} else if (mAppInfoBean.getType() == 13) {
				IconApkDatabaseHandler iconApkHandler = mDatabaseUtils
						.getIconApkDatabaseHandler();
				if (AppUtils.isAppExist(mContext, packageName)) {
					IconApkDataBean searchDatabaseBean = iconApkHandler
							.checkThemeExist(packageName);
					if (searchDatabaseBean == null) {
						postThread(INSERT_DATA_TO_DOWNLOAD_DB, true);
					} else {
						searchDatabaseBean.setIsDownloadFinish(true);
						iconApkHandler.updateIconApk(searchDatabaseBean);
						postOnUiThread(1);
					}
				}
			}
		}
	}

	public interface OnDetailScrollViewScrollChangedCallback {
		public void onScroll(int scrollY);
	}

	@Override
	public void onDestroy() {
		// Detaches this page's listener from the download manager, so a still-running task stops
		// calling back into the closed page.
		if (null != mAppInfoBean) {
			DownloadManager.getInstance(mContext).removeDownLoadListener(mAppInfoBean.getAppID(), mDownloadListener);
		}
		// The preview children are removed before the adapter is recycled.
		if (mPreviewLinearLayout != null) {
			mPreviewLinearLayout.removeAllViews();
		}
		if(mPreivewAdapter != null) {
			mPreivewAdapter.onRecyle();
		}
	}
	
	private void initHandler() {
		// Every message, whatever its what, refreshes the preview adapter; returning false lets
		// the handler's own handleMessage run as well.
		mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if (mPreivewAdapter != null) {
					mPreivewAdapter.notifyDataSetChanged();
				}
				return false;
			}
		});
	}
	
	@Override
	public String getFirstPreviewImageUrl() {
		// Rebuilds the same URL list as initGalleryView, with the same fallbacks, and returns its
		// first entry.
		ArrayList<String> urls = new ArrayList<String>();
		if (mAppInfoBean != null) {
			urls = mAppInfoBean.getPreviewImageList();
		} else {
			if (mDownloadBaseInfo != null) {
				String url = mDownloadBaseInfo.getmPreViewURL();
				if (url == null) {
					// 防止preview url is null，报错
					url = "http://preview.example";
				}
				urls.add(url);
			} else {
				urls.add("http://preview.example");
				urls.add("http://preview.example");
			}
		}
		return urls.get(0);
	}
	@Override
	public ImageView getFirstPreviewImageView() {
		// Reads child 0 of the preview row, so it works only after initGalleryView has added the
		// previews and before onDestroy removes them.
		return (ImageView) mPreviewLinearLayout.getChildAt(0).findViewById(R.id.kitty_detail_preview_img);
	}

}
