/*
 * Shows a full-screen, swipeable wallpaper detail pager fed either by a DetailDataBean (a paged
 * category list) or by a DetailDownloadDataBean (downloaded items), and lets the user download,
 * apply, crop, collect, share and report the shown wallpaper. rebindViews creates a
 * DetailsManager, pushes the starting bean as the first stack entry, and initViewPager builds the
 * layout and a WallpaperDetailAdapter around whichever bean is set. Page changes refresh the
 * download button, collect toggle and size label, send statistics, and request the next list page
 * near the end. Download callbacks reach mHandler as messages keyed by map ID, and the button
 * changes only when that ID matches the current page. New detail objects are pushed through the
 * DetailsManager listener, goBack pops them, and changeDetailView rebuilds the content from the
 * stack top.
 */
package com.evrotia.kittyplay.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnelio.core.tools.util.HttpUtil;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.crop.KittyplayCropActivity;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.detail.DetailDownloadDataBean;
import com.evrotia.kittyplay.detail.DetailUtil;
import com.evrotia.kittyplay.detail.DetailsManager;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.IDownloadListener;
import com.evrotia.kittyplay.download.view.ScrollableViewPager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.manager.DownloadBaseInfo;
import com.evrotia.kittyplay.manager.DownloadControl;
import com.evrotia.kittyplay.mycollect.MyCollectMananger;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsContants;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.BitmapCropTask;
import com.evrotia.kittyplay.utils.DialogUtils;
import com.evrotia.kittyplay.utils.ErrorStrings;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.MachineUtils;
import com.evrotia.kittyplay.utils.MediaScanner;
import com.evrotia.kittyplay.utils.PreferenceUtil;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.utils.TagManager;
import com.evrotia.kittyplay.utils.TagManager.TagBeanData;
import com.evrotia.kittyplay.views.TransImgsView;
import com.evrotia.kittyplay.views.WallpaperDetailAdapter;
import com.evrotia.kittyplay.views.WallpaperDetailHostLayout;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.evrotia.kittyplay.widget.DownloadButton.DownloadStatus;
import com.evrotia.kittyplay.widget.MyDialog;
import com.kittyplay.ex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 壁纸详情页
 */
public class WallpaperDetailsFragment extends PageFragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener, WallpaperDetailHostLayout.OnShowLayerFinishedListener {

	/**
	 * List-mode source, assigned directly by newInstance or by stack changes; when non-null,
	 * getWallpaperInfoBean reads from it in preference to the download bean, and isDataReady
	 * depends on it alone.
	 */
	public DetailDataBean mDetailDataBean;

	/**
	 * Download-mode source, consulted for lookups and paths only when the list-mode bean is null
	 * (getDownloadPath checks it first).
	 */
	private DetailDownloadDataBean mDetailDownloadBean;

	protected DownloadButton mDownloadButton;

	/**
	 * Set when a next-page request is sent and cleared by the response listener, so repeated
	 * swipes onto the trigger page send only one request at a time.
	 */
	private boolean mIsLoadingNextPage;

	private ScrollableViewPager mScrollableViewPager;

	private WallpaperDetailAdapter mWallpaperDetailAdapter;

	private Dialog mApplyingDlg;

	private FrameLayout mDetailContentView;

	/**
	 * Holds the stack of detail objects (list beans, download beans, tag beans); created anew in
	 * every rebindViews, and its top decides what changeDetailView shows.
	 */
	private DetailsManager mDetailsManager;

	/**
	 * Non-null only while the stack top is a TagBeanData, in which case the content area shows a
	 * tag ListView instead of the pager.
	 */
	private TagBeanData mTagBean;

	private RelativeLayout mBottomBarLayout; // 底部下载条

	private View mShareButton;

	private View mPraiseView;

	private View mUnPraiseView;

	private View mReportView;

	private DownloadControl mDownloadControl;

	/**
	 * Download listeners keyed by map ID, added in silentDownload and removed when
	 * MSG_DOWNLOAD_FINISH arrives; recreated in every initViewPager, so rebuilding the pager
	 * starts with an empty map.
	 */
	private HashMap<Long, IDownloadListener> mDownloadListenerMap;

	private RelativeLayout mGuide;// 引导

	/**
	 * Sent with the map ID boxed as msg.obj; the remaining download messages use the same obj
	 * convention.
	 */
	private static final int MSG_DOWNLOAD_FINISH = 0;

	private static final int MSG_DOWNLOAD_PROGRESS = 1;

	private static final int MSG_DOWNLOAD_FAILED = 2;

	/**
	 * Sent by the next-page listener; handleMessage has no case for it, so it reaches the default
	 * branch.
	 */
	private static final int MSG_HIDE_LOADING_TIP = 3;

	/**
	 * Public so other holders of this handler can post it; arg1 carries the page index whose size
	 * label and collect state should be refreshed.
	 */
	public static final int MSG_LOAD_PER_DETAIL_INFO = 4;

	/** 记录壁纸滑屏标识，供统计用 */
	private RealTimeStatisticsContants.WallpaperSlideCount mSlideCount = new RealTimeStatisticsContants.WallpaperSlideCount();

	/**
	 * Previous page index, compared with the new one in onPageSelected to count left and right
	 * slides.
	 */
	private int mLastPosition = 0;

	/**
	 * Built with no explicit Looper, so it runs on the thread that constructs the fragment;
	 * download callbacks post here so that all button and view updates happen on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// onDestroy sets the pager to null, so messages that arrive during or after teardown
			// are dropped here.
			if (mScrollableViewPager == null) {
				return;
			}
			// Resolved once for the page shown now; each case compares its map ID so that messages
			// about other wallpapers leave the button alone.
			WallpaperInfoBean wallpaperInfoBean = getWallpaperInfoBean(mScrollableViewPager
					.getCurrentItem());
			switch (msg.what) {
				case MSG_DOWNLOAD_FINISH : {
					long mapid = (Long) msg.obj;
					if (mWallpaperDetailAdapter != null) {
						// The adapter is told the file exists even if the user has swiped away,
						// while the button below changes only for the current page.
						mWallpaperDetailAdapter.setFileExists(mapid);
					}
					// The download is over, so its listener entry is no longer needed.
					mDownloadListenerMap.remove(mapid);
					if (wallpaperInfoBean != null) {
						if (wallpaperInfoBean.getMapID() == mapid) {
							mDownloadButton.setStatus(DownloadStatus.APPLY);
						}
					}
				}
					break;
				case MSG_DOWNLOAD_PROGRESS : {
					// arg1 holds the percent from DownloadTask.getAlreadyDownloadPercent.
					long mapID = (Long) msg.obj;
					if (wallpaperInfoBean != null) {
						if (wallpaperInfoBean.getMapID() == mapID) {
							mDownloadButton.setStatus(DownloadStatus.DOWNLOAD);
							mDownloadButton.setProgress(msg.arg1);
						}
					}
				}
					break;
				case MSG_DOWNLOAD_FAILED : {
					long mapID = (Long) msg.obj;
					if (wallpaperInfoBean != null) {
						if (wallpaperInfoBean.getMapID() == mapID) {
							// Both a failed and a cancelled task arrive as this message and put
							// the button back to NOMARL.
							mDownloadButton.setStatus(DownloadStatus.NOMARL);
						}
					}
				}
					break;
				case MSG_LOAD_PER_DETAIL_INFO :
					int newPage = msg.arg1;
					// A page index that no longer matches the current item is stale and ignored;
					// for example, a message for page 3 arriving after the user moved to page 4
					// does nothing.
					if (newPage == mScrollableViewPager.getCurrentItem()) {
						setSize(newPage);

						if (MyCollectMananger.getInstance().isCollected(wallpaperInfoBean)) {
							mPraiseView.setVisibility(View.GONE);
							mUnPraiseView.setVisibility(View.VISIBLE);
						} else {
							mPraiseView.setVisibility(View.VISIBLE);
							mUnPraiseView.setVisibility(View.GONE);
						}
					}
					break;
				default :
					break;
			}
		}
	};

	private KPImageLoader.ImageContainerHelp mImageContainerHelp = new KPImageLoader.ImageContainerHelp();

	/**
	 * Before pushing, clears whichever source field matches the current stack top, then adopts the
	 * new object if it is a DetailDataBean; changeDetailView then rebuilds from the new top.
	 */
	DetailsManager.OnChangeDetailViewListener mOnChangeDetailViewListener = new DetailsManager.OnChangeDetailViewListener() {
		@Override
		public void onChangeDetailViewListener(Object detailObj) {
			if (mDetailsManager.getDetailInfoBean() instanceof DetailDataBean) {
				mDetailDataBean = null;
			} else if (mDetailsManager.getDetailInfoBean() instanceof DetailDownloadDataBean) {
				mDetailDownloadBean = null;
			}

			mDetailsManager.pushDataToStack(detailObj);

			if (detailObj instanceof DetailDataBean) {
				mDetailDataBean = (DetailDataBean) detailObj;
			}

			changeDetailView();
		}

		@Override
		public void onErrorDetailViewListener(VolleyError error) {
			// Volley errors become a localized message shown in the error state.
			switchToError(ErrorStrings.get(mContext, error));
		}

		@Override
		public void onLoadingData(boolean isLoading) {
			if (isLoading) {
				switchToLoading();
			} else {
				switchToData();
			}
		}
	};

	/**
	 * Appends the next page of the current category to both the list bean and the adapter.
	 */
	private KtpDataLoader.ILoadDataListner<KtpPageDataBean> mNextPageListener = new KtpDataLoader.LoadDataListner<KtpPageDataBean>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (mHandler == null) {
				return;
			}
			// Cleared on failure as well, so a later swipe to the trigger page can retry.
			mIsLoadingNextPage = false;
			mHandler.sendEmptyMessage(MSG_HIDE_LOADING_TIP);
			LogPrint.d("DetailsFragment", "请求下一页数据error = " + error.getMessage());
		}

		@Override
		public void onDataListner(KtpPageDataBean infoBean) {
			mIsLoadingNextPage = false;
			if (mHandler == null) {
				return;
			}
			mHandler.sendEmptyMessage(MSG_HIDE_LOADING_TIP);
			if (infoBean == null) {
				return;
			}
			if (mDetailDataBean == null || mWallpaperDetailAdapter == null) {
				return;
			}
			// The response maps category IDs to items; only the entry for this bean's type ID is
			// used.
			ClassificationItemBean bean = infoBean.get(mDetailDataBean.getTypeId());
			// Appends only while pages remain; for example, with current page 2 of 5 the
			// response's page ID and page count replace the stored values and its items are
			// appended.
			if (mDetailDataBean.getCurPage() < mDetailDataBean.getPageCount()) {
				if (bean != null) {
					mDetailDataBean.setCurPage(bean.getPageID());
					mDetailDataBean.setPageCount(bean.getPageCount());
					mDetailDataBean.appendBeanList(bean.getListDataBeanList());
				}
				if (bean != null) {
					if (mWallpaperDetailAdapter != null) {
						List<ListDataBean> beanList = bean.getListDataBeanList();
						mWallpaperDetailAdapter.changeNextView(beanList);
					}
				}
			}
		}
	};

	/**
	 * Dispatches on the button's current status: DOWNLOAD starts a background download, APPLY sets
	 * the wallpaper and switches to ADVANCED, ADVANCED switches back to APPLY and opens the crop
	 * screen.
	 */
	private DownloadButton.OnDownloadClickListener mOnDownloadClickListener = new DownloadButton.OnDownloadClickListener() {
		@Override
		public void onClick(View v, DownloadStatus status) {
			if (mContext == null) {
				return;
			}
			if (status == DownloadStatus.DOWNLOAD) {
				// 静默下载
				WallpaperInfoBean bean = getWallpaperInfoBean(mScrollableViewPager
						.getCurrentItem());
				silentDownload(bean);

			} else if (status == DownloadStatus.APPLY) {
				WallpaperInfoBean bean = getWallpaperInfoBean(mScrollableViewPager
						.getCurrentItem());
				if (bean != null) {
					RealTimeStatisticsUtil.upLoadDownloadStatistic(mContext, bean.getMapID(),
							"i000", String.valueOf(bean.getTypeID()),
							bean.getPosition(), "", bean.isApk(), bean.getIntId(),
							bean.getAlgId());
				}
				// The path comes from getDownloadPath, which uses the saved file path in download
				// mode and the local image path derived from the download URL otherwise.
				apply(getDownloadPath(mScrollableViewPager.getCurrentItem()));
				// 设置应用后状态
				mDownloadButton.setStatus(DownloadStatus.ADVANCED);
			} else if (status == DownloadStatus.ADVANCED) {
				mDownloadButton.setStatus(DownloadStatus.APPLY);
				// 应用高级设置
				String path = getDownloadPath(mScrollableViewPager.getCurrentItem());
				// The crop activity receives the image path as a Uri with an image MIME type and a
				// "setWallpaper" extra.
				Intent intentCrop = new Intent(mContext, KittyplayCropActivity.class);
				intentCrop.putExtra("setWallpaper", "true");
				intentCrop.setDataAndType(Uri.parse(path), "image/*");
				mContext.startActivity(intentCrop);
				WallpaperInfoBean bean = getWallpaperInfoBean(mScrollableViewPager
						.getCurrentItem());
				if (bean != null) {
					RealTimeStatisticsUtil.upLoadWallpaperAdvancedSettingClick(mContext,
							bean.getMapID(), "s002",
							String.valueOf(bean.getTypeID()), bean.getPosition(), "",
							bean.isApk(), bean.getIntId(), bean.getAlgId());
				}
			}
		}
	};

	/**
	 * Stores the bean in a field rather than in the fragment's arguments, and leaves the
	 * download-mode field null.
	 */
	public static WallpaperDetailsFragment newInstance(DetailDataBean detailDataBean) {
		WallpaperDetailsFragment fragment = new WallpaperDetailsFragment();
		fragment.mDetailDataBean = detailDataBean;
		return fragment;
	}

	public static WallpaperDetailsFragment newInstance(
			DetailDownloadDataBean detailDownloadDataBean) {
		WallpaperDetailsFragment fragment = new WallpaperDetailsFragment();
		fragment.mDetailDownloadBean = detailDownloadDataBean;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void rebindActionBar() {
		changeActionBar(false, "");
	}

	/**
	 * True only in list mode.
	 */
	@Override
	protected boolean isDataReady() {
		return mDetailDataBean != null;
	}

	@Override
	protected void onInitViewBinders() {
		// init must run first so that mDownloadControl exists when initViewPager passes it to the
		// adapter.
		init();
		rebindViews();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.wallpaper_detail_main;
	}

	/**
	 * Intentionally empty: all data arrives through newInstance or the DetailsManager listener.
	 */
	@Override
	protected void requestData() {

	}

	@Override
	protected void rebindViews() {

		// Full-screen flag set here is removed again in onDestroy.
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		switchToData();

		// The starting bean becomes the bottom of the stack, which goBack never pops past to an
		// empty view without returning false.
		mDetailsManager = new DetailsManager(mContext, mNavigationManager);
		mDetailsManager.setOnChangeDetailViewListener(mOnChangeDetailViewListener);
		if (mDetailDataBean != null) {
			mDetailsManager.pushDataToStack(mDetailDataBean);
		} else if (mDetailDownloadBean != null) {
			mDetailsManager.pushDataToStack(mDetailDownloadBean);
		}
		// Must be looked up before initViewPager, which inflates the pager layout into this
		// container.
		mDetailContentView = (FrameLayout) mDataView.findViewById(R.id.detail_content);
		initViewPager();

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Builds the key used to read the size from a wallpaper's extend info map, chosen by device
	 * language; Chinese uses the localized key only when HttpUtil reports "zh_cn", and any
	 * unlisted language uses "size".
	 */
	private String getSizeKey() {
		String key = "size";
		String lang = MachineUtils.getLanguage(mContext).toLowerCase();
		if (lang.equals("zh")) {
			if (HttpUtil.getLanguage(mContext).toLowerCase().equals("zh_cn")) {
				key = "大小";
			} else {
				key = "size";
			}
		} else if (lang.equals("ko")) {
			key = "크기";
		} else if (lang.equals("de")) {
			key = "Größe";
		} else if (lang.equals("ru")) {
			key = "размер";
		} else if (lang.equals("fr")) {
			key = "Taille de";
		} else if (lang.equals("ja")) {
			key = "大きさ";
		}
		return key;
	}

	@Override
	public void onPageSelected(int position) {
		// Only moves to an adjacent page are counted, so a jump made by setCurrentItem across
		// several pages changes neither counter.
		if (position - mLastPosition == 1) {
			mSlideCount.increaseRightCount();
		} else if (position - mLastPosition == -1) {
			mSlideCount.increaseLeftCount();
		}

		mLastPosition = position;
		setSize(position);
		WallpaperInfoBean wallpaperInfoBean = getWallpaperInfoBean(position);
		if (wallpaperInfoBean != null) {
			// An existing task means a download is in progress, so the button shows its progress
			// right away instead of waiting for the next callback.
			DownloadTask task = DownloadManager.getInstance(
					MainApp.getInstance().getApplicationContext()).getTask(
					wallpaperInfoBean.getMapID());
			if (task != null) {
				mDownloadButton.setStatus(DownloadStatus.DOWNLOAD);
				mDownloadButton.setProgress(task.getAlreadyDownloadPercent());
			}
			if (MyCollectMananger.getInstance().isCollected(wallpaperInfoBean)) {
				mPraiseView.setVisibility(View.GONE);
				mUnPraiseView.setVisibility(View.VISIBLE);
			} else {
				mPraiseView.setVisibility(View.VISIBLE);
				mUnPraiseView.setVisibility(View.GONE);
			}

			// Triggers on the second-to-last page; for example, with 20 items the request is sent
			// when page 18 is selected, for the stored page number plus one.
			if (position == mWallpaperDetailAdapter.getCount() - 1 - 1) { // 滑动到倒数第二个item就进行下一页数据的请求
				if ((mDetailDataBean != null)) {
					if (!mIsLoadingNextPage) {
						mIsLoadingNextPage = true;
						long mTypeId = mDetailDataBean.getTypeId();
						long pageId = mDetailDataBean.getCurPage() + 1;
						KtpDataManager.getInstance().queryForListClassifyData(mTypeId,
								(int) pageId, 0, 0, mNextPageListener);
					}
				}
			}
		}

		// Sends a detail-view statistic for the item and records the position so onResume,
		// initViewPager and changeDetailView can restore it.
		if (mDetailDataBean != null) {
			if (mDetailDataBean.getBeanList() != null
					&& position < mDetailDataBean.getBeanList().size()
					&& mDetailDataBean.getBeanList().get(position) != null) {
				BaseInfoBean mBaseInfoBean = mDetailDataBean.getBeanList().get(
						position).getInfoBean();
				if (mBaseInfoBean != null) {
					String classifyType = RealTimeStatisticsUtil
							.getClassifyTypeByBean(mBaseInfoBean);
					RealTimeStatisticsUtil.upLoadDetailClick2(mContext,
							RealTimeStatisticsUtil.getStatisAppId(mBaseInfoBean),
							String.valueOf(mBaseInfoBean.getTypeID()), position,
							mBaseInfoBean.isApk(), mBaseInfoBean.getIntId(), mBaseInfoBean
									.getAlgId()
									+ "#" + classifyType);
				}
			}
			mDetailDataBean.setCurPosition(position);
		}

		if (mDetailDownloadBean != null) {
			mDetailDownloadBean.setCurPosition(position);
		}

		// The child fragment's file state has the final say: the call below passes the negated
		// existence flag, so an existing file shows APPLY and a missing one NOMARL, overriding the
		// DOWNLOAD status set above.
		WallpaperDetailAdapter.MyFragment item = mWallpaperDetailAdapter.getFragment(position);
		if (item != null) {
			item.anim();
			boolean isFileExist = item.isFileExist();
			setBtnDownloadOrApply(!isFileExist);
		}

	}

	/**
	 * 获取大小
	 * 
	 * @param position
	 */
	private void setSize(int position) {
		// Reads the size text for the page; an empty value leaves the plain download label, while
		// a value such as 2MB gives the label followed by " (2MB)".
		WallpaperInfoBean bean = getWallpaperInfoBean(position);
		if (bean != null) {
			String size = bean.getExtendInfoMap().get(getSizeKey());
			if (TextUtils.isEmpty(size)) {
				size = "";
			} else {
				size = " (" + size + ")";
			}
			mDownloadButton.setDownloadText(mContext
					.getString(R.string.gomarket_gostore_download)
					+ size);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.kitty_detail_share : {
				WallpaperInfoBean bean = getWallpaperInfoBean(mScrollableViewPager
						.getCurrentItem());
				if (bean != null) {
					RealTimeStatisticsUtil.upLoadShareClick(mContext, bean.getMapID(),
							String.valueOf(bean.getTypeID()), bean.getPosition());
				}

				MyDialog.showCustomShareDialog(mContext, mNavigationManager, false);
			}
				break;
			case R.id.kitty_detail_praise :
			case R.id.kitty_detail_unpraise :
				// Toggles collection of the current wallpaper and swaps the two views to match the
				// new state.
				if (!MyCollectMananger.getInstance().isCollected(
						getWallpaperInfoBean(mScrollableViewPager.getCurrentItem()))) {
					MyCollectMananger.getInstance().collect(
							getWallpaperInfoBean(mScrollableViewPager.getCurrentItem()));
					mPraiseView.setVisibility(View.INVISIBLE);
					mUnPraiseView.setVisibility(View.VISIBLE);
				} else {
					MyCollectMananger.getInstance().cancelCollect(
							getWallpaperInfoBean(mScrollableViewPager.getCurrentItem()));
					mPraiseView.setVisibility(View.VISIBLE);
					mUnPraiseView.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.report :
				// A confirmation dialog comes first; its button dismisses it and opens the report
				// form.
				DialogUtils.openReportFunction(mContext, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.dismiss(mContext);
						report();
					}
				});

				break;
			case R.id.wallpaper_detail_back_btn :
				// goBack pops the detail stack; when nothing is left to show, the navigation
				// manager leaves this page.
				if (!goBack()) {
					mNavigationManager.goBack();
				}
				break;
			case R.id.guide_layout :
				// The first-use guide covers the screen until tapped.
				mGuide.setVisibility(View.GONE);
				break;

			default :
				break;
		}
	}

	/**
	 * DownloadControl is a shared instance and is handed this fragment's context each time.
	 */
	private void init() {

		mDownloadControl = DownloadControl.getInstance();
		mDownloadControl.setmContext(mContext);
	}

	/** view pager初始化 */
	private View initViewPager() {
		// Replaces everything in the content container with a fresh layout, so each call,
		// including those from changeDetailView, rebuilds all views, listeners and the adapter.
		View rootView = View.inflate(mContext, R.layout.wallpaper_detail_layout, null);
		mDetailContentView.removeAllViews();
		mDetailContentView.addView(rootView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		/** 此viewpager只做壁纸变换 */
		mScrollableViewPager = (ScrollableViewPager) rootView.findViewById(R.id.host_view_pager);

		ImageButton mBackBtn = (ImageButton) rootView.findViewById(R.id.wallpaper_detail_back_btn);
		mBackBtn.setOnClickListener(this);
		mBottomBarLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_bar_layout);
		mDownloadButton = (DownloadButton) rootView.findViewById(R.id.kitty_detail_download);
		mDownloadButton.setOnDownloadClickListener(mOnDownloadClickListener);

		mShareButton = rootView.findViewById(R.id.kitty_detail_share);
		mShareButton.setOnClickListener(this);
		mPraiseView = rootView.findViewById(R.id.kitty_detail_praise);
		mPraiseView.setOnClickListener(this);

		mUnPraiseView = rootView.findViewById(R.id.kitty_detail_unpraise);
		mUnPraiseView.setOnClickListener(this);
		mReportView = rootView.findViewById(R.id.report);
		mReportView.setOnClickListener(this);

		mReportView.setVisibility(View.VISIBLE);

		// Detaching the old adapter before building the new one keeps the pager from holding pages
		// of the previous data.
		mScrollableViewPager.setAdapter(null);
		mWallpaperDetailAdapter = new WallpaperDetailAdapter(mContext, mScrollableViewPager,
				getChildFragmentManager());
		mWallpaperDetailAdapter.setWallpaperDetailsFragment(this);
		mWallpaperDetailAdapter.clearData();
		mWallpaperDetailAdapter.setBackBtn(mBackBtn);
		mWallpaperDetailAdapter.setHandler(mHandler);
		mWallpaperDetailAdapter.setBottomBarLayout(mBottomBarLayout);
		mWallpaperDetailAdapter.setDownloadBtn(mDownloadButton);

		mWallpaperDetailAdapter.setNavigationManager(mNavigationManager);
		mWallpaperDetailAdapter.setDetailsManager(mDetailsManager);
		mWallpaperDetailAdapter.setDetailDataBean(mDetailDataBean);
		mWallpaperDetailAdapter.setDetailDownloadBean(mDetailDownloadBean);
		mWallpaperDetailAdapter.setDownloadControl(mDownloadControl);

		mScrollableViewPager.setOnPageChangeListener(this);
		mScrollableViewPager.setAdapter(mWallpaperDetailAdapter);
		mDownloadListenerMap = new HashMap<Long, IDownloadListener>();
		mGuide = (RelativeLayout) rootView.findViewById(R.id.guide_layout);
		mGuide.setOnClickListener(this);

		// The preference is flipped at once, so the guide is shown only on the first entry, 500 ms
		// after the layout is built.
		if (PreferenceUtil.isNewEnterWallpaperDetail(mContext)) {
			PreferenceUtil.setNotNewEnterWallpaperDetail(mContext);
			mGuide.postDelayed(new Runnable() {

				@Override
				public void run() {
					mGuide.setVisibility(View.VISIBLE);

				}
			}, 500);
		}

		// Restores the remembered position of whichever source bean is set.
		if (mDetailDataBean != null) {
			mScrollableViewPager.setCurrentItem(mDetailDataBean.getCurPosition());
		} else if (mDetailDownloadBean != null) {
			mScrollableViewPager.setCurrentItem(mDetailDownloadBean.getCurPosition());
		}
		if (MyCollectMananger.getInstance().isCollected(
				getWallpaperInfoBean(mScrollableViewPager.getCurrentItem()))) {
			mPraiseView.setVisibility(View.GONE);
			mUnPraiseView.setVisibility(View.VISIBLE);
		} else {
			mPraiseView.setVisibility(View.VISIBLE);
			mUnPraiseView.setVisibility(View.GONE);
		}
		// Only list mode syncs the slide baseline; download mode keeps the last value.
		if (mDetailDataBean != null) {
			mLastPosition = mDetailDataBean.getCurPosition();
		}
		setSize(mScrollableViewPager.getCurrentItem());
		return rootView;
	}

	/**
	 * Resolves the download info at the download bean's stored position; returns null in list mode
	 * or when the position is outside the list.
	 */
	private DownloadBaseInfo getDownloadInfo() {
		DownloadBaseInfo info = null;
		if (mDetailDownloadBean != null) {
			int position = mDetailDownloadBean.getCurPosition();
			if (position >= 0 && mDetailDownloadBean.getBeanList() != null
					&& position < mDetailDownloadBean.getBeanList().size()) {
				info = mDownloadControl.returnDownloadBaseInfo(
						mDetailDownloadBean.getBeanList().get(position), mContext);
			}
		}
		return info;
	}

	private DownloadBaseInfo getDownloadInfo(int position) {
		DownloadBaseInfo info = null;
		if (mDetailDownloadBean != null) {
			if (position >= 0 && mDetailDownloadBean.getBeanList() != null
					&& position < mDetailDownloadBean.getBeanList().size()) {
				info = mDownloadControl.returnDownloadBaseInfo(
						mDetailDownloadBean.getBeanList().get(position), mContext);
			}
		}
		return info;
	}

	/**
	 * 静默下载
	 */
	private void silentDownload(final WallpaperInfoBean wallpaperInfoBean) {
		// Starts the download, then attaches a listener to the task only if the manager returns
		// one for this map ID; the listener turns task states into handler messages.
		if (wallpaperInfoBean != null) {
			DownloadManager.getInstance(MainApp.getInstance().getApplicationContext()).startDownload(
					wallpaperInfoBean,
					DetailPageBinder.getPicDownloadUrl(wallpaperInfoBean.getDownloadURL()));

			DownloadTask task = DownloadManager.getInstance(
					MainApp.getInstance().getApplicationContext()).getTask(
					wallpaperInfoBean.getMapID());
			IDownloadListener listener = new IDownloadListener() {

				@Override
				public void onDownloadCallback(DownloadTask downLoadTask, int downLoadId,
						int code, Object object, List<Object> downLoadExtras) {
					// mHandler is nulled in onDestroy, so callbacks after teardown are ignored.
					if (mHandler == null) {
						return;
					}
					// The switch uses the task's state, not the callback's code argument.
					switch (downLoadTask.getState()) {
					// 排队
						case DownloadTask.STATE_WAIT : {
							Log.i("custom_share", "wait");
						}
							break;
						// 下载中
						case DownloadTask.STATE_DOWNLOADING : {
							Log.i("custom_share", "downloading:"
									+ downLoadTask.getAlreadyDownloadPercent());
							// Message.obtain packs the percent into arg1 and the boxed map ID into
							// obj, matching what handleMessage expects.
							Message msg = Message.obtain(mHandler, MSG_DOWNLOAD_PROGRESS,
									downLoadTask.getAlreadyDownloadPercent(), 0,
									wallpaperInfoBean.getMapID());
							mHandler.sendMessage(msg);
						}
							break;
						// 任务停止
						case DownloadTask.STATE_STOP : {
							Log.i("custom_share", "stop");
						}
							break;
						// 下载失败
						case DownloadTask.STATE_FAIL : {
							Log.i("custom_share", "failed");
							Message msg = Message.obtain(mHandler, MSG_DOWNLOAD_FAILED, 0, 0,
									wallpaperInfoBean.getMapID());
							mHandler.sendMessage(msg);
						}
							break;
						// 任务下载成功
						case DownloadTask.STATE_FINISH : {
							// Registers the finished local file with the media scanner before the
							// button is updated.
							MediaScanner.insertMedia(mContext, new File(DetailPageBinder
									.getPicDownloadUrl(wallpaperInfoBean.getDownloadURL())));
							Log.i("custom_share", "complete");
							// Finish carries 100 in arg1, though handleMessage reads only obj for
							// this message.
							Message msg = Message.obtain(mHandler, MSG_DOWNLOAD_FINISH, 100, 0,
									wallpaperInfoBean.getMapID());
							mHandler.sendMessage(msg);
						}
							break;
						// 下载取消
						case DownloadTask.STATE_CANCEL : {
							Log.i("custom_share", "cancel");
							// Cancellation is reported as a failure.
							Message msg = Message.obtain(mHandler, MSG_DOWNLOAD_FAILED, 0, 0,
									wallpaperInfoBean.getMapID());
							mHandler.sendMessage(msg);
						}
							break;
						default :
							break;
					}

				}

			};
			if (task != null) {
				task.addListener(listener);
				mDownloadListenerMap.put(wallpaperInfoBean.getMapID(), listener);
			}
		}
	}

	/**
	 * 出apply弹出框后，在另一个线程里设置壁纸 另设置壁纸后，给出tips
	 * 
	 * @param path
	 */
	private void apply(String path) {
		// Shows the progress dialog first; every branch of setWallpaperGeneralEx dismisses it.
		mApplyingDlg = DialogUtils.showOperationPromptDialog(mContext, mContext.getResources()
				.getString(R.string.kp_set_wallpaper_tips));
		setWallpaperGeneralEx(DetailPageBinder.getPicDownloadUrl(path));
	}

	/**
	 * Runs the crop task only when the path is non-null and the file exists; otherwise dismisses
	 * the dialog and shows the failure toast. The task's completion handler shows the success
	 * toast without reading its Boolean result.
	 */
	public void setWallpaperGeneralEx(String path) {
		if (path != null) {
			if (new File(path).exists()) {
				BitmapCropTask cropTask = new BitmapCropTask(mContext, path,
						null,
						0, 0, false) {
					@Override
					protected void onPostExecute(Boolean result) {
						DialogUtils.dismiss(mContext, mApplyingDlg);
						Toast.makeText(
								mContext,
								mContext.getResources().getString(
										R.string.gomarket_gostore_set_wallpaper_succeed),
								Toast.LENGTH_SHORT).show();
					}
				};
				cropTask.execute();
			} else {
				DialogUtils.dismiss(mContext, mApplyingDlg);
				Toast.makeText(
						mContext,
						mContext.getResources().getString(
								R.string.gomarket_gostore_set_wallpaper_failed), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			DialogUtils.dismiss(mContext, mApplyingDlg);
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.gomarket_gostore_set_wallpaper_failed),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds the report form; the email must be non-empty and valid and the content non-empty,
	 * then the content is sent with the stored download and apply failure descriptions, which are
	 * reset to a placeholder after a successful send.
	 */
	private void report() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.kittyplay_user_report_layout, null);
		contentView.setFocusable(true);
		final EditText emailEditText = (EditText) contentView
				.findViewById(R.id.input_email_edittext);
		final EditText reportContentEditText = (EditText) contentView
				.findViewById(R.id.input_report_content_edittext);
		DialogUtils.openReport(mContext, contentView, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text;
				String email = StringUtil.toString(emailEditText.getText());
				if (!StringUtil.isEmpty(email) && StringUtil.isEmail(email)) {
					String reportContent = StringUtil
							.toString(reportContentEditText.getText());
					if (StringUtil.isEmpty(reportContent)) {
						Toast.makeText(
								mContext,
								mContext.getResources().getString(
										R.string.kittyplay_report_content_empty_prompt),
								Toast.LENGTH_LONG).show();
					} else {

						text = reportContent
								+ "\n\n"
								+ DetailUtil.getDownloadFailedDesc(mContext,
										"download_failed_desc")
								+ "\n\n"
								+ DetailUtil.getApplyFailedDesc(mContext,
										"apply_failed_desc");
						DialogUtils.dismiss(mContext);
						// The current wallpaper's map ID is narrowed to int for the report
						// request.
						KtpDataManager.getInstance().report(
								(int) getWallpaperInfoBean(
										mScrollableViewPager.getCurrentItem()).getMapID(),
								text, "", email, "", new KtpDataLoader.LoadDataListner<Boolean>() {
									@Override
									public void onErrorResponse(VolleyError error) {
										Toast.makeText(
												mContext,
												mContext.getResources().getString(
														R.string.kittyplay_report_content_send_error),
												Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onDataListner(Boolean result) {
										Toast.makeText(
												mContext,
												mContext.getResources().getString(
														R.string.kittyplay_report_content_send_success),
												Toast.LENGTH_LONG).show();
										DetailUtil.setDownloadFailedDesc(mContext,
												"download_failed_desc", "无");
										DetailUtil.setApplyFailedDesc(mContext,
												"apply_failed_desc", "无");

									}
								});

					}
				} else {
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.kittyplay_report_email_empty_prompt),
							Toast.LENGTH_LONG).show();

				}

			}

		}, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * true gives APPLY and false gives NOMARL; onPageSelected passes the negation of the
	 * file-exists flag.
	 */
	private void setBtnDownloadOrApply(boolean bFileExist) {
		if (!bFileExist) {
			mDownloadButton.setStatus(DownloadStatus.APPLY);
		} else {
			mDownloadButton.setStatus(DownloadStatus.NOMARL);
		}
	}

	/**
	 * List mode reads the adapter's item at the position; download mode resolves its
	 * DownloadBaseInfo and looks the bean up by map ID in the download bean's map. A position
	 * beyond the list yields null, and in download mode an unresolved info yields an empty
	 * WallpaperInfoBean.
	 */
	private WallpaperInfoBean getWallpaperInfoBean(int position) {
		WallpaperInfoBean wallpaperInfoBean = null;
		if ((mDetailDataBean != null)
				&& position < mWallpaperDetailAdapter.getBeanList().size()
				&& mWallpaperDetailAdapter.getBeanList().get(position) != null) {
			wallpaperInfoBean = (WallpaperInfoBean) mWallpaperDetailAdapter
					.getBeanList().get(position).getInfoBean();
		} else if (mDetailDownloadBean != null
				&& position < mWallpaperDetailAdapter.getDownloadBeanList().size()
				&& mWallpaperDetailAdapter.getDownloadBeanList().get(position) != null) {
			DownloadBaseInfo info = mDownloadControl.returnDownloadBaseInfo(
					mWallpaperDetailAdapter.getDownloadBeanList().get(position), mContext);
			wallpaperInfoBean = new WallpaperInfoBean();
			if (info != null) {
				wallpaperInfoBean = (WallpaperInfoBean) mDetailDownloadBean
						.getBaseBeanFromMap(info.getmMapid());
			}
		}
		return wallpaperInfoBean;
	}

	/**
	 * Download mode uses the stored save path; otherwise the local image path is derived from the
	 * wallpaper's download URL.
	 */
	private String getDownloadPath(int position) {
		String path = null;
		if (mDetailDownloadBean != null
				&& position < mDetailDownloadBean.getBeanList().size()
				&& mDetailDownloadBean.getBeanList().get(position) != null) {
			DownloadBaseInfo info = mDownloadControl.returnDownloadBaseInfo(
					mDetailDownloadBean.getBeanList().get(position), mContext);
			if (info != null) {
				path = info.getmSavePath();
			}
		} else {
			WallpaperInfoBean info = getWallpaperInfoBean(position);
			if (info != null) {
				path = getPicDownloadUrl(info.getDownloadURL());
			}
		}
		return path;
	}

	/**
	 * Non-http values are returned unchanged. For an http URL, the path from DetailPageBinder is
	 * used unless that file is missing and an old-style file named by the URL's hashCode plus
	 * ".jpg" exists in the old download directory.
	 */
	public static String getPicDownloadUrl(String pic) {
		String path = pic;
		if (!pic.toLowerCase().startsWith("http")) {
			return pic;
		}
		path = DetailPageBinder.getPicDownloadUrl(pic); // 新的图片下载地址

		if (!FileUtils.isFileExist(path)) {
			String oldPath = AppEnv.Path.KITTY_DOWNLOAD_PIC_PATH_OLD + pic.hashCode() + ".jpg";
			if (FileUtils.isFileExist(oldPath)) {
				path = oldPath; // 老的图片下载地址
			}
		}
		return path;
	}

	/**
	 * The image field holds entries separated by "##"; the first is used unless it is the literal
	 * "null", then the second. For example, "a##b" gives "a", "null##b" gives "b", and a value
	 * without "##" gives "".
	 */
	public String getCurPreviewImageUrl() {
		String url = "";
		WallpaperInfoBean wallpaperInfoBean = getWallpaperInfoBean(mScrollableViewPager
				.getCurrentItem());
		if (wallpaperInfoBean != null) {
			String picLinkStr = wallpaperInfoBean.getImagesURL();
			if (!TextUtils.isEmpty(picLinkStr) && picLinkStr.indexOf("##") != -1) {
				String[] urls = picLinkStr.split("##");
				if (urls != null && urls.length > 0) {
					url = urls[0];
				}
				// 如果获得的长链为“null”
				if (url.equals("null")) {
					url = urls.length > 1 ? urls[1] : "";
				}
			}
		}
		return url;
	}

	/**
	 * Returns the current page's loaded bitmap as a drawable; if it is not loaded yet, stores the
	 * runnable as the view's tag and returns null.
	 */
	public Drawable getCurrentPreviewImageDrawable(Runnable runnable) {
		BitmapDrawable bgDrawable = null;
		WallpaperDetailAdapter.MyFragment fragment = mWallpaperDetailAdapter.getFragment(mScrollableViewPager
				.getCurrentItem());
		if (fragment != null) {
			TransImgsView imgsView = fragment.getImageView();
			if (imgsView != null) {
				if (imgsView.getBitmap() == null) {
					imgsView.setTag(runnable);
				} else {
					bgDrawable = new BitmapDrawable(mContext.getResources(), imgsView.getBitmap());
				}
			}
		}
		return bgDrawable;
	}

	/***
	 * 判断改变detailView
	 */
	private boolean changeDetailView() {
		// Reads the stack top and sets the matching source field or tag bean; rebuilds the pager
		// when a base bean can be resolved at the stored position, or shows the tag list for a tag
		// bean. Returns whether either happened.
		boolean retValue = false;
		Object infoBean = mDetailsManager.getDetailInfoBean();
		BaseInfoBean baseInfoBean = null;
		DownloadBaseInfo downloadInfo = null;
		if (infoBean instanceof DetailDataBean) {
			DetailDataBean detailDataBean = (DetailDataBean) infoBean;
			mDetailDataBean = detailDataBean;
			int curPos = detailDataBean.getCurPosition();
			baseInfoBean = null;
			// The position is checked against the list size so an out-of-range stored position
			// leaves no base bean and no rebuild.
			if (detailDataBean.getBeanList() != null && curPos < detailDataBean.getBeanList().size()) {
				baseInfoBean = detailDataBean.getBeanList().get(curPos)
						.getInfoBean();
			}

			mTagBean = null;
			changeActionBar(false, null);

		} else if (infoBean instanceof TagBeanData) {
			mTagBean = (TagBeanData) infoBean;
			changeActionBar(true, mTagBean.getTagName());
		} else if (infoBean instanceof DetailDownloadDataBean) {
			DetailDownloadDataBean detailDownloadDataBean = (DetailDownloadDataBean) infoBean;
			mDetailDownloadBean = detailDownloadDataBean;
			downloadInfo = null;
			// In download mode the base bean comes from the download bean's map through the
			// resolved map ID; any missing link leaves it null.
			if (mDetailDownloadBean != null
					&& mDetailDownloadBean.getCurPosition() < mDetailDownloadBean.getBeanList()
							.size()) {
				downloadInfo = mDownloadControl.returnDownloadBaseInfo(mDetailDownloadBean.getBeanList()
						.get(mDetailDownloadBean.getCurPosition()), mContext);
				if (downloadInfo != null) {
					baseInfoBean = mDetailDownloadBean.getBaseBeanFromMap(downloadInfo.getmMapid());
				} else {
					baseInfoBean = null;
				}
			} else {
				baseInfoBean = null;
			}
		} else {
			mTagBean = null;
		}

		if (mScrollableViewPager != null && mDetailContentView != null) {
			if (baseInfoBean != null) {
				mScrollableViewPager.setAdapter(null);
				mDetailContentView.removeAllViews();
				if (infoBean instanceof ListDataBean) {
					DetailDataBean dataBean = new DetailDataBean();

					List<ListDataBean> list = new ArrayList<ListDataBean>();
					list.add((ListDataBean) infoBean);
					dataBean.setBeanList(list);
					mDetailDataBean = dataBean;
				} else if (infoBean instanceof DetailDataBean
						|| infoBean instanceof DetailDownloadDataBean) {
					if (infoBean instanceof DetailDataBean) {
						mDetailDataBean = (DetailDataBean) infoBean;
					} else if (infoBean instanceof DetailDownloadDataBean) {
						mDetailDownloadBean = (DetailDownloadDataBean) infoBean;
					}
				}

				initViewPager();
				retValue = true;
			} else if (mTagBean != null) {
				// The tag list replaces the pager in the same container, so the adapter is
				// detached first.
				mScrollableViewPager.setAdapter(null);
				if (mDetailContentView.getChildCount() > 0) {
					mDetailContentView.removeAllViews();
				}

				ListView view = TagManager.getInstance().getView(mTagBean.getTypeID(),
						mTagBean.getMapID(), mTagBean.getTagID());
				if (view != null) {
					mDetailContentView.addView(view, new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				}

				retValue = true;
			}
		}
		return retValue;
	}

	private void changeActionBar(boolean isSet, String title) {

		// The title type is set on every call; the title is shown only for a non-empty tag name,
		// and hidden otherwise only while this page is on top.
		mPageFragmentHost.updateTitleType(3);
		if (isSet) {
			if (!TextUtils.isEmpty(title)) {
				mPageFragmentHost.getTitleBar().setVisibility(View.VISIBLE);
				mPageFragmentHost.updateTitle(title);
			}

		} else {
			if (isOnTop()) {
				mPageFragmentHost.getTitleBar().setVisibility(View.GONE);
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes only the back key's down event and only when goBack rebuilt a view.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			return goBack();
		} else {
			return false;
		}
	}

	/**
	 * 处理返回键被点击,如果返回false，则需要对当前Fragment进行销毁
	 */
	private boolean goBack() {
		boolean retValue = false;
		if (mDetailsManager == null || mDetailsManager.getDetaiBeanStackSize() == 0) {

			return retValue;
		} else {
			if (mDetailsManager.getDetailInfoBean() instanceof DetailDataBean) {
				mDetailDataBean = null;
			} else if (mDetailsManager.getDetailInfoBean() instanceof DetailDownloadDataBean) {
				mDetailDownloadBean = null;
			}
			mDetailsManager.popStackTopData();

			if (changeDetailView()) {
				retValue = true;
			}
		}

		return retValue;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Restores the pager to the source bean's remembered position after the detail binders
		// resume.
		if (mDetailsManager != null) {
			mDetailsManager.detailBinderOnResume();
		}
		if (mScrollableViewPager != null) {
			if (mDetailDataBean != null) {
				mScrollableViewPager.setCurrentItem(mDetailDataBean.getCurPosition());
			} else if (mDetailDownloadBean != null) {
				mScrollableViewPager.setCurrentItem(mDetailDownloadBean.getCurPosition());
			}
		}
	}

	@Override
	public void onDestroy() {
		// Nulling the pager first makes handleMessage drop any message that still arrives.
		TagManager.getInstance().destory();
		mScrollableViewPager = null;
		if (mWallpaperDetailAdapter != null) {
			mWallpaperDetailAdapter.clearData();
			mWallpaperDetailAdapter = null;
		}

		// In download mode, cancels the pending detail request for the current item's map ID.
		if (getDownloadInfo() != null) {
			DownloadBaseInfo downloadInfo = getDownloadInfo();
			KtpDataManager.getInstance().cancelDetailRequest(downloadInfo.getmMapid());
		}
		if (mDetailsManager != null) {
			if (mDetailDataBean != null) {
				mDetailsManager.removeDetailBinder(mDetailDataBean.getCurPosition());
			} else if (mDetailDownloadBean != null) {
				mDetailsManager.removeDetailBinder(mDetailDownloadBean.getCurPosition());
			}

			mDetailsManager.detailBinderOnDestroy();
		}
		if (mDataView != null) {
			mDataView.removeAllViews();
		}

		if (mDetailsManager != null) {
			mDetailsManager.setOnChangeDetailViewListener(null);
			mDetailsManager.clearDetailBinder();
		}
		// The source beans' lists and map are cleared, so they cannot be reused after this
		// fragment is destroyed.
		if (mDetailDataBean != null) {
			mDetailDataBean.getBeanList().clear();
		}
		if (mDetailDownloadBean != null) {
			mDetailDownloadBean.getBeanList().clear();
			mDetailDownloadBean.clearBaseBeanMap();
		}

		if (mImageContainerHelp != null) {
			mImageContainerHelp.clear();
		}

		if (mDownloadListenerMap != null) {
			mDownloadListenerMap.clear();
		}

		// Undoes the full-screen flag set in rebindViews and restores the host's title bar.
		WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActivity().getWindow().setAttributes(attrs);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		mPageFragmentHost.getTitleBar().setVisibility(View.VISIBLE);

		// Removes all pending messages, and the null field makes download listeners stop posting.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;

		// 壁纸详情数据[统计]
		RealTimeStatisticsUtil.upLoadWallpaperSlideStatistic(MainApp.getInstance(), mSlideCount);
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		// Assumes the adapter still exists; onDestroy sets it to null.
		mWallpaperDetailAdapter.clearBlurImageCache();
		super.onLowMemory();
	}

	@Override
	public void onStop() {
		// Forwards onStop to the detail binders held by the manager.
		if (mDetailsManager != null) {
			mDetailsManager.detailBinderOnStop();
		}

		if (mScrollableViewPager != null) {
		}
		super.onStop();
	}

	@Override
	public boolean onTitleGoBack() {
		return goBack();
	}

	@Override
	public void onShowLayerFinished() {
		// 增加下滑计数
		mSlideCount.increaseDownCount();
	}

}
