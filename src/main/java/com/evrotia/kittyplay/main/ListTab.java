/*
 * Builds and drives one paged list tab. getView picks an adapter and layout from the view-type
 * code and caches the result. Items live in mListDataBeanList, which is shared with the adapter.
 * mPageID and mPageCount track how far paging has gone, and each page response is appended through
 * onDataListner, appedClassificationItemBean and setDataBean. Pull-to-refresh runs checkForUpdate,
 * which re-fetches page 1 and replaces the list only when it differs. setDataBean or initData,
 * setEnablePage, setHeaderViewHeight and setOriginalTypeId must run before getView, because
 * getView reads them when it first builds the view.
 */
package com.evrotia.kittyplay.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.adapter.ViewPagerTab;
import com.evrotia.kittyplay.data.ErrorListener;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.data.OnDataChangedListener;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.detail.FontManager;
import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.service.GoMsgPushService;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.statistics.TimeStatistics;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.HeaderHelper;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.PromoteStatisticsUtil;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.views.BaseListDataPageAdapter;
import com.evrotia.kittyplay.views.ColumnOneAdapter;
import com.evrotia.kittyplay.views.FirstBigPicNumColumnAdapterWrapper;
import com.evrotia.kittyplay.views.FontAdapter;
import com.evrotia.kittyplay.views.HeaderGridView;
import com.evrotia.kittyplay.views.IPageEvent;
import com.evrotia.kittyplay.views.IconAdapter;
import com.evrotia.kittyplay.views.ListViewPage;
import com.evrotia.kittyplay.views.ThreeGridAdapter;
import com.evrotia.kittyplay.views.WallpaperAdapter;
import com.evrotia.kittyplay.widget.zrclistview.widget.SimpleHeader;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcAbsListView;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcListView;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通列表
 */
public class ListTab implements ErrorListener, ViewPagerTab, OnDataChangedListener,
		LayoutSwitcher.RetryButtonListener, ZrcListView.OnItemClickListener, IPageEvent,
		KtpDataLoader.ILoadDataListner<KtpPageDataBean>, View.OnClickListener, HeaderHelper.IHeader,
		KtpDataLoader.ICheckForUpdate {
	/**
	 * View-type codes that getView compares against mViewType; the literal 40 there also takes the
	 * grid branch, with two columns like TWO_GRID_TYPE.
	 */
	public final static int WALLPAPER_TYPE = 7;
	public final static int THREE_GRID_TYPE = 6;
	public final static int TWO_GRID_TYPE = 18;
	public final static int COLUMN_ONE_TYPE = 3;
	public final static int FONT_TYPE = 17;
	public final static int ICON_TYPE = 20;
	private final Context mContext;
	private final NavigationManager mNavigationManager;
	private final LayoutInflater mLayoutInflater;
	/**
	 * The same list instance is passed to every adapter constructor and to updateData, and
	 * setDataBean appends into it.
	 */
	private List<ListDataBean> mListDataBeanList = new ArrayList<ListDataBean>();
	private ClassificationItemBean mClassificationItemBean;
	private long mTypeID;
	private String mPageName;
	private int mViewType;
	/**
	 * mPageID is the last page loaded, and requests ask for mPageID + 1. Paging is over once
	 * mPageID >= mPageCount; for example, with page 2 of 5 the next request is for page 3.
	 */
	private int mPageID;
	private int mPageCount;
	/**
	 * When true, getView wraps the list in list_tab_page_layout, which holds the loading ViewStub
	 * that showLoadingView needs; when false, the list view itself is returned.
	 */
	private boolean mEnablePage = true;
	private ViewGroup mFrameLayout;
	private String mNoMoreContent;
	private Toast mToast;
	private ViewStub mLoadingViewStub;
	/**
	 * Set in onDestroy; the network callbacks check it so that late responses leave the released
	 * views alone.
	 */
	private boolean mIsDestory = false;
	private BaseListDataPageAdapter mBasePageAdapter;
	private ListViewPage mPageState;
    private long mOriginalTypeId; //放置原始的typeID，用于一些特殊处理

    /**
     * Passed to HeaderHelper.createHeader; addHeader then uses that header's height as the list's
     * top margin.
     */
    private int mHeaderViewHeight;

	public ListTab(Context context, NavigationManager navigationManager, LayoutInflater layoutInflater) {
		mContext = context;
		mNavigationManager = navigationManager;
		mLayoutInflater = layoutInflater;
		mNoMoreContent = mContext.getString(R.string.gomarket_appgame_list_end_tip);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on the application object, so it outlives the tab unless onDestroy
		// unregisters it.
		MainApp.getInstance().registerReceiver(mNetWorkChangedBroadcastReceiver, intentFilter);
	}

	/**
	 * Re-enables paging after connectivity returns, which undoes what onErrorResponse switched
	 * off.
	 */
	private BroadcastReceiver mNetWorkChangedBroadcastReceiver = new BroadcastReceiver() {

		private boolean mInit = true;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Registering for the sticky CONNECTIVITY_ACTION broadcast delivers the current state
			// at once; this skips that first delivery so that only later changes react.
			if (mInit) {
				mInit = false;
				return;
			}
			if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				if (AppUtils.isNetWorkAvailable(context)) {
					LogPrint.d("ListTab", "网络正常,mPageID=" + mPageID + ",mPageCount=" + mPageCount);
					// Acts only if pages remain, for example page 2 of 5, and only while the list
					// exists; after onDestroy mPageState is null.
					if (mPageID < mPageCount && mPageState != null) {
						mPageState.setFooterView(true);
						mPageState.setEnablePage(true);
					}
				}
			}
		}
	};

	/**
	 * A null bean or a null item list is ignored and leaves all state as it was. Otherwise the
	 * type, view type, paging and name are overwritten and the items are appended, not replaced,
	 * so callers that want a fresh list must clear it first.
	 */
	public void setDataBean(ClassificationItemBean classificationItemBean) {
		if (classificationItemBean == null || classificationItemBean.getListDataBeanList() == null) {
			return;
		}
		mClassificationItemBean = classificationItemBean;
		mTypeID = mClassificationItemBean.getTypeID();
		mViewType = mClassificationItemBean.getViewType();

		mPageID = mClassificationItemBean.getPageID();
		mPageCount = mClassificationItemBean.getPageCount();
		mPageName = mClassificationItemBean.getTypeName();
		mListDataBeanList.addAll(classificationItemBean.getListDataBeanList());
	}

	/**
	 * Sets the paging state with no items, and creates an empty ClassificationItemBean so that
	 * getView and toAppsDetail can call its getters.
	 */
	public void initData(long typeID, int viewType, int pageID, int pageCount, String pageName) {
		mTypeID = typeID;
		mViewType = viewType;
		mPageID = pageID;
		mPageCount = pageCount;
		mPageName = pageName;
		mClassificationItemBean = new ClassificationItemBean();
	}

	@Override
	public void onErrorResponse() {

	}

	@Override
	public void onRetry() {

	}

	@Override
	public void onDataChanged() {
	}

	@Override
	public View getView() {
		// The view is built only once; later calls return the cached mFrameLayout even if the
		// setters have changed since.
		if (mFrameLayout == null) {
			ViewGroup viewGroup = null;
			Resources resources = mContext.getResources();
			int viewBgColor = resources.getColor(R.color.gomarket_list_bg);

			// Code 6 gives three columns, while 18 and 40 give two.
			if (mViewType == THREE_GRID_TYPE || mViewType == 40
					|| mViewType == TWO_GRID_TYPE) {
				mPageState = inflaterListViewPage(true);
				ThreeGridAdapter threeGridAdapter = new ThreeGridAdapter(mContext,
						mListDataBeanList, mPageState,mClassificationItemBean.getMoreId(),mClassificationItemBean.getFeature());
				threeGridAdapter.setHorizontalSpacing(mContext.getResources()
						.getDimensionPixelOffset(R.dimen.list_tab_grid_view_list_horizontal_spacing));
				threeGridAdapter.setVerticalSpacing(mContext.getResources()
						.getDimensionPixelOffset(R.dimen.list_tab_grid_view_list_vertical_spacing));
				threeGridAdapter.setTsign(mClassificationItemBean.getShow());
				int numColumns = 3;
				if (mViewType != THREE_GRID_TYPE) {
					numColumns = 2;
				}
				threeGridAdapter.setNumColumns(numColumns);
				mBasePageAdapter = threeGridAdapter;

				mPageState.setAdapter(mBasePageAdapter);
				mPageState.setPageEventListener(this);
				setBigerDivider(mPageState);

			} else if (mViewType == COLUMN_ONE_TYPE) {
				mPageState = inflaterListViewPage(true);
				ColumnOneAdapter columnOneAdapter = new ColumnOneAdapter(mContext, mListDataBeanList, mPageState);
				mPageState.setAdapter(columnOneAdapter);
				mBasePageAdapter = columnOneAdapter;
				mPageState.setPageEventListener(this);
			} else if (mViewType == FONT_TYPE) {
				mPageState = inflaterListViewPage(true);
				if (FontManager.getInstance(mContext).isShowSetSystemDefalutFontView("Roboto-Regular.ttf")) {
					RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(mContext).inflate(
							R.layout.font_adapter_header_layout, null);
					headerView.setLayoutParams(new ZrcAbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							(int) mContext.getResources().getDimension(R.dimen.font_adapter_height)));
					Button applyBtn = (Button) headerView.findViewById(R.id.font_adapter_header_apply);
					applyBtn.setOnClickListener(this);
					mPageState.addHeaderView(headerView);
				}
				FontAdapter fontAdapter = new FontAdapter(mContext, mListDataBeanList, mPageState);
				mPageState.setAdapter(fontAdapter);
				mBasePageAdapter = fontAdapter;
				mPageState.setPageEventListener(this);
			} else if (mViewType == ICON_TYPE) {
				Resources iconResources = mContext.getResources();
				int gridViewBgColor = iconResources.getColor(R.color.list_tab_icon_grid_view_bg);
				mPageState = inflaterListViewPage(true);
				IconAdapter iconAdapter = new IconAdapter(mContext, mListDataBeanList, mPageState);
				int numColumn = 4;
				// Screens at least 1080 px wide get five icon columns; narrower screens get four.
				if (ScreenUtils.sScreenWidth >= 1080) {
					numColumn = 5;
				}
				iconAdapter.setNumColumns(numColumn);
				mPageState.setAdapter(iconAdapter);
				mBasePageAdapter = iconAdapter;
				mPageState.setPageEventListener(this);
			} else if (mViewType == WALLPAPER_TYPE) {
				// Built without pull-to-refresh, so inflaterListViewPage gives the SimpleHeader a
				// height of 1 and skips addHeader.
				mPageState = inflaterListViewPage(false);
				mPageState.setFooterView(true);
				WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(mContext, mListDataBeanList, mPageState);
				wallpaperAdapter.setNumColumns(2);
				wallpaperAdapter.setHorizontalSpacing(mContext.getResources()
						.getDimensionPixelOffset(R.dimen.list_tab_grid_view_list_horizontal_spacing));
				wallpaperAdapter.setVerticalSpacing(mContext.getResources()
						.getDimensionPixelOffset(R.dimen.list_tab_grid_view_list_vertical_spacing));
				// The wrapper, not the inner WallpaperAdapter, becomes mBasePageAdapter, so
				// updateData and refresh callbacks go through the wrapper.
				mBasePageAdapter = new FirstBigPicNumColumnAdapterWrapper<>(mContext, wallpaperAdapter);
				if (mOriginalTypeId == GoMsgPushService.ListEnum.LIST_WALLPAPER.mVirtualId) {
					wallpaperAdapter.setGetRealPostionListner(null);
				}
				mPageState.setAdapter(mBasePageAdapter);
				mPageState.setPageEventListener(this);
				setBigerDivider(mPageState);
			}
			// An unknown view type leaves mPageState null, so the empty layout is shown and every
			// paging call below is skipped.
			if (mPageState != null) {
				viewGroup = mPageState;
			} else {
				viewGroup = (ViewGroup) mLayoutInflater.inflate(R.layout.list_tab_empty_layout, null);
			}

			if (viewGroup instanceof HeaderGridView && mClassificationItemBean.getMoreId()>0) {
			}
			if (mEnablePage) {
				mFrameLayout = (FrameLayout) mLayoutInflater.inflate(R.layout.list_tab_page_layout, null);
				// The list goes in at index 0, so the page layout's own children, such as the
				// loading stub, are drawn above it.
				mFrameLayout.addView(viewGroup, 0);
			} else {
				mFrameLayout = viewGroup;
			}
			if (mPageState != null) {
				mPageState.setEnablePage(mEnablePage);
			}
			// Hides the footer when everything is already loaded, for example page 1 of 1.
			if (mPageID >= mPageCount && mPageState != null) {
				mPageState.setFooterView(false);
			}
		}
		return mFrameLayout;
	}

	/**
	 * Makes the gap between rows the same height as the grid's vertical spacing.
	 */
	private void setBigerDivider(ZrcListView listView) {
		if (listView != null) {
			listView.setDivider(mContext.getResources().getDrawable(R.drawable.divider_drawable1));
			listView.setDividerHeight(mContext.getResources().getDimensionPixelOffset(
					R.dimen.list_tab_grid_view_list_vertical_spacing));
		}
	}

	@Override
	public void onDestroy() {
		// The flag is set first so that pending callbacks bail out, and listeners are cleared
		// before the reference is dropped. The unregister call is wrapped in a try because
		// unregistering a receiver that is not registered throws. Last, the number of pages
		// reached, mPageID, is reported for this type.
		mIsDestory = true;
		if (mPageState != null) {
			mPageState.setPageEventListener(null);
			mPageState.setOnScrollListener(null);
			mPageState.setOnItemClickListener(null);
			mPageState.setFooterView(false);
			mPageState = null;
		}
		if (mFrameLayout != null) {
			mFrameLayout.removeAllViews();
		}
		try {
			MainApp.getInstance().unregisterReceiver(mNetWorkChangedBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RealTimeStatisticsUtil.upLoadListDropDownCountStatistic(MainApp.getInstance(), mTypeID+"", mPageID);
	}

	/**
	 * Static and keyed by type id, so it is shared by every ListTab: each type auto-refreshes only
	 * on its first selection in the process.
	 */
	private static Map<Long, Boolean> sUpdateMap = new HashMap<Long, Boolean>();
	private static final int INITIAL_DELAY_MILLIS = 300;

	@Override
	public void setTabSelected(boolean selected) {
		LogPrint.d("ListTab", "setTabSelected=" + mTypeID);
		if (selected) {
			Boolean isUpdate = sUpdateMap.get(mTypeID);
			if (isUpdate == null || !isUpdate) {
				sUpdateMap.put(mTypeID, true);
				if (mPageState != null) {
					mPageState.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Checked again inside the runnable, because onDestroy can null
							// mPageState during the 300 ms delay.
							if (mPageState != null) {
								mPageState.refresh();
							}
						}
					}, INITIAL_DELAY_MILLIS);

				}
			}
		}
	}

	@Override
	public void onItemClick(ZrcListView listView, View itemView, int position, long id) {
		// The position indexes the item list directly; any position at or past its size is
		// ignored.
		if (mListDataBeanList != null && mListDataBeanList.size() > position) {
			ListDataBean listDataBean = mListDataBeanList.get(position);
			if (listDataBean != null) {
				int actType = listDataBean.getActType();
				// Items with act type 3 only send promotion statistics through adToGooglePlay;
				// every other item opens the detail page.
				if (actType == 3) {
					adToGooglePlay(position);
				} else {
					toAppsDetail(position);
				}
			}
		}

	}

	/**
	 * 初始化listview页面
	 * 
	 * @return
	 */
	public ListViewPage inflaterListViewPage(boolean enableRefresh) {
		ListViewPage listViewPage = (ListViewPage) mLayoutInflater.inflate(R.layout.list_view_page, null);
		View view = HeaderHelper.createHeader(mContext, mHeaderViewHeight);
		// Assigned before addHeader runs, because addHeader does nothing while mPageState is null.
		mPageState = listViewPage;
		SimpleHeader header = new SimpleHeader(mContext);
		header.setTextColor(0xffffffff);
		header.setCircleColor(0xff33bbee);
		// With refresh on, addHeader pushes the list down by the header's height; with refresh
		// off, the 1 px SimpleHeader leaves almost no pull area.
		if (enableRefresh) {
			addHeader(view);
			mPageState.setHeaderDividersEnabled(false);
		} else {
			header.setHeight(1);
		}
		listViewPage.setHeadable(header);

		listViewPage.setOnItemClickListener(this);
		mPageState.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// A pull re-fetches page 1 through checkForUpdate. Adapters that implement
				// IRefreshListener get startRefresh now and finishRefresh when the request ends.
				checkForUpdate(mTypeID);
				if (mBasePageAdapter instanceof IRefreshListener) {
					((IRefreshListener) mBasePageAdapter).startRefresh();
				}
			}
		});
		return listViewPage;
	}

	/**
	 * 进入详细页
	 * 
	 * @param position
	 */
	private void toAppsDetail(int position) {
		if (mListDataBeanList == null || position < 0 || position >= mListDataBeanList.size()) {
			return;
		}
		ListDataBean listDataBean = mListDataBeanList.get(position);
		// The paging values come from mClassificationItemBean, not from the mPageID and mPageCount
		// fields.
		long typeID = mClassificationItemBean.getTypeID();
		int pageCount = mClassificationItemBean.getPageCount();
		int pageId = mClassificationItemBean.getPageID();
		// Stamps the clicked item with the list's type id before it is handed to the detail page.
		listDataBean.setTypeID(typeID);

		BaseInfoBean baseInfoBean = listDataBean.getInfoBean();
		if (baseInfoBean != null) {
			String classifyNameByBean = RealTimeStatisticsUtil.getClassifyTypeByBean(baseInfoBean);
			RealTimeStatisticsUtil.upLoadDetailClick2(mContext, RealTimeStatisticsUtil.getStatisAppId(baseInfoBean), String.valueOf(baseInfoBean.getTypeID()), position,
					baseInfoBean.isApk(),"", classifyNameByBean);
		}
		DetailDataBean detailDataBean = new DetailDataBean();
		// The detail bean gets the whole list and the clicked position, not just one item.
		detailDataBean.init(position, mListDataBeanList, pageId, pageCount, typeID);

		mNavigationManager.showDetailPage(mPageName, detailDataBean);
	}

	/**
	 * 推广应用点击，发送回调统计
	 * 
	 * @param position
	 */
	private void adToGooglePlay(int position) {
		if (mListDataBeanList == null || position < 0 || position >= mListDataBeanList.size()) {
			return;
		}
		ListDataBean listDataBean = mListDataBeanList.get(position);
		String actValue = listDataBean.getActValue();
		// The act value is sent as a statistics callback when present, and the app's callback URL
		// when it is non-empty.
		if (actValue != null) {
			PromoteStatisticsUtil.statisticsHttpCallbackUrl(mContext, actValue);
		}
		AppInfoBean appInfoBean = listDataBean.getAppInfoBean();
		String installCallBackUrl = null;
		if (appInfoBean != null) {
			String callbackUrl = appInfoBean.getCallBackURL();
			if (callbackUrl != null && !"".equals(callbackUrl)) {
				PromoteStatisticsUtil.sendCallBackUrl(mContext, callbackUrl);
			}
			installCallBackUrl = appInfoBean.getInstallCallBackURL();
		}
		// Without an install callback URL nothing is saved. Otherwise an install record is stored
		// with the app id, current entrance, type, package, position and that URL.
		if (installCallBackUrl == null || "".equals(installCallBackUrl)) {
			return;
		}
		if (appInfoBean != null) {
			RealTimeStatisticsUtil.saveInstallList(mContext, String.valueOf(appInfoBean.getAppID()), "b000", String.valueOf(RealTimeStatisticsUtil
					.getCurrnetEntrance(mContext)), appInfoBean.getTypeID() + "", appInfoBean.getPackageName(), appInfoBean.getPosition() , installCallBackUrl);
		}
	}

	@Override
	public void loadNextPage() {
		// With page 2 of 5, the footer is shown and page 3 is requested from the network through a
		// timing-wrapped listener. The response reaches onDataListner, where setDataBean advances
		// mPageID. Once every page is loaded, paging finishes with the end-of-list toast.
		if (mPageID < mPageCount) {
			mPageState.setFooterView(true);
			mPageState.loadNextPaging();
			TimeStatistics.TimeStaticListner<KtpPageDataBean> loadDataListner = new TimeStatistics.TimeStaticListner<KtpPageDataBean>(this, new TimeStatistics(TimeStatistics.StatisticsType.LIST, mTypeID));
			KtpDataManager.getInstance().queryForClassifyDataFromNetWork(mTypeID, mPageID + 1, 0, 0, loadDataListner, false);
		} else {
			mPageState.setFooterView(false);
			showNoMoreToast();
			mPageState.loadNextPageFinish();
		}
	}

	private void showNoMoreToast() {
		// A single Toast is reused, so repeated scrolls at the end re-show it rather than stacking
		// new ones.
		if (mToast == null) {
			mToast = Toast.makeText(mContext, mNoMoreContent, Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/**
	 * 显示加载框
	 */
	public void showLoadingView(boolean isShow) {
		// The stub is inflated on the first call, which needs mFrameLayout from getView with
		// paging enabled. After inflation, setVisibility on the stub is forwarded to the inflated
		// view.
		if (mLoadingViewStub == null) {
			mLoadingViewStub = (ViewStub) mFrameLayout.findViewById(R.id.list_tab_page_loading);
			mLoadingViewStub.inflate();
		}
		if (isShow) {
			mLoadingViewStub.setVisibility(View.VISIBLE);
		}else{
			mLoadingViewStub.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed page load turns paging and the footer off so the list stops asking. The
		// connectivity receiver turns them back on when the network returns and pages remain.
		if (!mIsDestory) {
			mPageState.loadNextPageFinish();
			showLoadingView(false);
			if (mPageState != null) {
				mPageState.setEnablePage(false);
				mPageState.setFooterView(false);
			}
		}
	}

	/**
	 * 开始加载数据
	 */
	public void startLoading() {
		// Used for a first load: a full loading view replaces the footer, and the request goes
		// through queryForListClassifyData with this tab as the listener.
		if (mPageID < mPageCount) {
			mPageState.setFooterView(false);
			mBasePageAdapter.notifyDataSetChanged();
			showLoadingView(true);
			KtpDataManager.getInstance().queryForListClassifyData(mTypeID, mPageID + 1, 0, 0, this);
		}
	}

	/**
	 * Appends the page, pushes the shared list to the adapter, ends the paging state and hides the
	 * loading view.
	 */
	private void appedClassificationItemBean(ClassificationItemBean classificationItemBean) {
		if (!mIsDestory) {
			setDataBean(classificationItemBean);
			mBasePageAdapter.updateData(mListDataBeanList);
			mPageState.loadNextPageFinish();
			showLoadingView(false);
		}
	}

	@Override
	public void onDataListner(KtpPageDataBean bean) {
		// Responses that arrive after onDestroy, or with a null bean, are dropped.
		if (mIsDestory || bean == null) {
			return;
		}
		ClassificationItemBean classificationItemBean = bean.getRootNode();
		if (classificationItemBean != null) {
			appedClassificationItemBean(classificationItemBean);
		}
	}

	public void setEnablePage(boolean enablePage) {
		this.mEnablePage = enablePage;
	}

	@Override
	public void onClick(View v) {
		// Builds a FontInfoBean for the copy of the default font kept at the backup path, flags it
		// as the system default, and hands it to FontManager.
		FontInfoBean fontInfoBean = new FontInfoBean();
		fontInfoBean.setMapID(-1L);
		fontInfoBean.setFontFileLocalPath(AppEnv.Path.FONT_BACKUP_PATH);
		fontInfoBean.setFontFileName("Roboto-Regular.ttf");
		fontInfoBean.setName("Roboto-Regular.ttf");
		fontInfoBean.setMD5("a183f0dd5725e28ca25a32669a8b235");
		fontInfoBean.setSystemDefaultFont(true);
		FontManager.getInstance(mContext, true).setFont(mContext, fontInfoBean, null);
	}

	@Override
	public void onPreNetWork() {
	}

	@Override
	public void onPostNetWork() {
	}

	@Override
	public void onPreLoad() {
	}

	@Override
	public void onPreGetParam() {
	}

	@Override
	public void onPostGetParam() {
	}

	@Override
	public void onPreParse() {
	}

	@Override
	public void onPostParse() {
	}

	/**
	 * Adapters that implement this are told when a pull refresh starts, and get the same message
	 * that the list header shows when it finishes.
	 */
	public interface IRefreshListener {
        public void startRefresh();

        public void finishRefresh(String msg);
    }


    public void setOriginalTypeId(long Id){
        mOriginalTypeId = Id;
    }

    @Override
    public void addHeader(View headerView) {
        // Offsets the list below a header view by using the header's layout height as the top
        // margin; for example, a height of 120 starts the list 120 px down. headerView must
        // already carry layout params.
        if(mPageState != null){
    	    ViewGroup.LayoutParams params = headerView.getLayoutParams();
    	    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	    frameLayoutParams.topMargin = params.height;
    	    frameLayoutParams.gravity = Gravity.TOP;
    	    mPageState.setLayoutParams(frameLayoutParams);
        }
    }
    
    public void setHeaderViewHeight(int height){
        mHeaderViewHeight = height;
    }

	@Override
	public void checkForUpdate(final long typeId) {
		// Always fetches page 1. If the result differs from the current node by equalsList, the
		// list is replaced, which also resets the paging state to the new node's values.
		KtpDataManager.getInstance().queryForClassifyDataFromNetWork(typeId, 1, 0, 0, new KtpDataLoader.LoadDataListner<KtpPageDataBean>() {
			@Override
			public void onDataListner(KtpPageDataBean bean) {
				super.onDataListner(bean);
				if (mIsDestory) {
					return;
				}
				// Stays "latest data" unless an adapter exists and has actually been given new
				// items.
				String msg = MainApp.getInstance().getString(R.string.latest_data);
				if (bean != null) {
					ClassificationItemBean classificationItemBean = bean.getRootNode();
					if (classificationItemBean != null) {
						if (!classificationItemBean.equalsList(mClassificationItemBean)) {
							LogPrint.d("KtpDataLoader", "刷新列表=" + typeId);
							// Cleared first because setDataBean appends; without this, the new
							// page 1 would follow the old items.
							mListDataBeanList.clear();
							setDataBean(classificationItemBean);
							if (mBasePageAdapter != null) {
								mBasePageAdapter.updateData(mListDataBeanList);
								msg = MainApp.getInstance().getString(R.string.load_success);
							}
						} else {
							LogPrint.d("KtpDataLoader", "无新数据，不需要刷新列表=" + typeId);
						}
					}
				}
				if (mPageState != null) {
					mPageState.setRefreshSuccess(msg);
				}
				if (mBasePageAdapter instanceof IRefreshListener) {
					((IRefreshListener) mBasePageAdapter).finishRefresh(msg);
				}
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				// On failure the message is the network-error text only when no network is
				// available. Both paths end the header refresh and the adapter's refresh.
				String msg = MainApp.getInstance().getString(R.string.latest_data);
				boolean isAvailable = AppUtils.isNetWorkAvailable(MainApp.getInstance());
				if (!isAvailable) {
					msg = MainApp.getInstance().getString(R.string.gomarket_appgame_network_error_message);
				}
				if (mPageState != null) {
					mPageState.setRefreshSuccess(msg);
				}
				if (mBasePageAdapter instanceof IRefreshListener) {
					((IRefreshListener) mBasePageAdapter).finishRefresh(msg);
				}
			}
		}, false);
	}
}
