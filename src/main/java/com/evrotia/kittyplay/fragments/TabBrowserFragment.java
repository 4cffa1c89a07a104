/*
 * Shows a classification's lists as ViewPager tabs under a title page indicator, taking page data
 * from the factory argument, from the cache, or from a request, and optionally shows a list ad.
 * onInitViewBinders binds at once when the cache key is present; otherwise it shows loading and
 * calls requestData, whose listener stores the data and calls onDataChanged. rebindViews builds a
 * new TabAdapter from mData, connects the indicator to the pager and selects the adapter's default
 * position; page selection hides the ad on the category position and shows it elsewhere. refresh
 * clears the cache entry and sets mRefresh so that the next request goes to the network.
 */
package com.evrotia.kittyplay.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.adapter.TabAdapter;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.data.KtpParseError;
import com.evrotia.kittyplay.data.bean.AdMode;
import com.evrotia.kittyplay.music.MusicPlayerManager;
import com.evrotia.kittyplay.protocol.ProtocolManager;
import com.evrotia.kittyplay.service.GoMsgPushService;
import com.evrotia.kittyplay.statistics.TimeStatistics;
import com.evrotia.kittyplay.utils.ErrorStrings;
import com.evrotia.kittyplay.views.AdLayout;
import com.evrotia.kittyplay.views.PlayTabContainer;
import com.evrotia.kittyplay.views.viewpagerindicator.TitlePageIndicator;
import com.kittyplay.ex.R;

public class TabBrowserFragment extends PageFragment implements AdLayout.IAdLayout,
		PlayTabContainer.PagePreSelectionListener, ViewPager.OnPageChangeListener {

	ViewPager mViewPager;

	private TabAdapter mTabAdapter;

	private AdLayout mAdmobViewStub;
	
	private String mPageTitle;
	private int mTypeID;
	/**
	 * Nothing in this class changes the page index, so keys and queries always use page 1.
	 */
	private int mPageIndex = 1;
	private int mAccess = 0;
	private int mItp = 0;
	/**
	 * refresh sets this flag and requestData reads it and then clears it, so only one request
	 * takes the network path.
	 */
	private boolean mRefresh = false;
	
	/**
	 * Filled by the data factory, by a cache lookup in onInitViewBinders, or by requestData;
	 * refresh sets it back to null.
	 */
	private KtpPageDataBean mData;
	
	private TitlePageIndicator mTabContainer;
	private View mEmptyView;
	private View mListContentView;

	public static TabBrowserFragment newInstance(String tabTitle, int typeID, int access, int itp) {
		final TabBrowserFragment fragment = new TabBrowserFragment();
		fragment.setTabName(tabTitle);
		fragment.setTypeID(typeID);
		fragment.setAccess(access);
		fragment.setItp(itp);
		
		return fragment;
	}
	
	public static TabBrowserFragment newInstance(String tabTitle, KtpPageDataBean data, int access, int itp) {
		final TabBrowserFragment fragment = new TabBrowserFragment();
		fragment.setTabName(tabTitle);
		fragment.setKtpPageDataBean(data);
		// The type id comes from the data bean and is cast from long to int.
		fragment.setTypeID((int)data.getTypeId());
		fragment.setAccess(access);
		fragment.setItp(itp);
		
		return fragment;
	}

	public void setKtpPageDataBean(KtpPageDataBean data) {
		this.mData = data;
	}
	
	public String getTabName() {
		return mPageTitle;
	}

	public void setTabName(String tabName) {
		this.mPageTitle = tabName;
	}
	
	public int getTypeID() {
        return mTypeID;
    }

    public void setTypeID(int mTypeID) {
        this.mTypeID = mTypeID;
    }
    
    public void setAccess(int access){
    	mAccess = access;
    }
    
    public void setItp(int itp){
    	mItp = itp;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// showEmptyView depends on these two views, so it can only run after onCreateView.
		mEmptyView = v.findViewById(R.id.empty_view);
		mListContentView = v.findViewById(R.id.list_content_view);
		return v;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The key from getCachKey maps a virtual id to its real id, so the loader that is
		// cancelled is the one for the real classification.
		KtpDataManager.getInstance().cancelLoader(getCachKey());
		if (mAdmobViewStub != null) {
			mAdmobViewStub.setAdLayoutListener(null);
			mAdmobViewStub.onDestory();
		}
		
		
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(null);
		}

		if (mViewPager != null) {
			mViewPager.setAdapter(null);
			mViewPager = null;
		}
		
		MusicPlayerManager.getInstance(mContext).cleanup();
		
		// Every destroy clears the non-first-page cache and resets the navigation manager's
		// current type id to 0.
		KtpDataManager.getInstance().clearNoFirstPageCache();
		mNavigationManager.setCrruentTypeId(0L);
	}
	
	/**
	 * For a virtual id the key is built from getRealTypeId(mTypeID); otherwise it uses mTypeID
	 * directly, with the same page, access and itp in both cases.
	 */
	private String getCachKey(){
	    return KtpDataManager.getInstance().isVirtualId(mTypeID) ?
	            ProtocolManager.getCacheKey(KtpDataManager.getInstance().getRealTypeId(mTypeID), mPageIndex, mAccess, mItp):
	                ProtocolManager.getCacheKey(mTypeID, mPageIndex, mAccess, mItp);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Music is cleaned up on pause, on hidden changes and on destroy, so playback does not
		// continue after the page leaves view.
		MusicPlayerManager.getInstance(mContext).cleanup();

		if (mAdmobViewStub != null) {
			mAdmobViewStub.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdmobViewStub != null) {
			mAdmobViewStub.onResume();
		}
	}
	
	@Override
	public void onDataChanged() {
		super.onDataChanged();
	}
	
	@Override
	protected boolean isDataReady() {
		final String key = getCachKey();     		
		return KtpDataManager.getInstance().isCached(key);
	}

	/**
	 * true shows the empty view and removes the list content from layout with GONE; false does the
	 * reverse.
	 */
	private void showEmptyView(boolean show) {
		if (show) {
			mEmptyView.setVisibility(View.VISIBLE);
			mListContentView.setVisibility(View.GONE);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mListContentView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		MusicPlayerManager.getInstance(mContext).cleanup();
	}
	
	@Override
	protected void onInitViewBinders() {
		setTitleBg();
		// The indicator starts as GONE; rebindViews later sets its final visibility from the tab
		// count.
		if (mTabContainer == null) {
			mTabContainer = getTitlePageIndicator();
			mTabContainer.setVisibility(View.GONE);
		}

		mNavigationManager.showTitleBarRedDot(false);
		// 用于判断WebView ,以此来确定要不要显示admob广告
		AdLayout.checkWebViewProbablyCorrupt(mContext.getApplicationContext());

		// if data is ready.
		if (isDataReady()) {
			// Data supplied through the factory is kept. Otherwise it is read from the cache, and
			// for a virtual id the bean records mTypeID as its original type id.
			if (mData == null) {
				final String key = getCachKey();
				mData = KtpDataManager.getInstance().getPageCache(key);

				if (mData != null && KtpDataManager.getInstance().isVirtualId(mTypeID)) {				
					mData.setOriginalTypeId(mTypeID);
				}
				
			}
			rebindViews();
		} else {
			// Loading is shown before the request starts, and the action bar is rebound in this
			// path because rebindViews does not run yet.
			switchToLoading();
			requestData();
			rebindActionBar();
		}

		showUserAgreementDialog();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.tabbed_browse_lists;
	}
	
	@Override
	protected void requestData() {
		final KtpDataLoader.LoadDataListner dataListener = new KtpDataLoader.LoadDataListner<KtpPageDataBean>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A KtpParseError shows the data state with the empty view instead of an error
				// screen; any other error shows the error text from ErrorStrings.
				if (error instanceof KtpParseError) {
					switchToData();
					showEmptyView(true);
				} else {
					switchToError(ErrorStrings.get(mContext, error));
				}
			}
			@Override
			public void onDataListner(KtpPageDataBean data) {
				// A null result is ignored, so the fragment stays in its current state.
				if (data != null) {
					showEmptyView(false);
					mData = data;
					onDataChanged();
				}
			}
		};
		final String key = ProtocolManager.getCacheKey(mTypeID, mPageIndex, mAccess, mItp); 
		final KtpDataLoader.ILoadDataListner listener;
		if(!KtpDataManager.getInstance().isCached(key)){
			listener = new TimeStatistics.TimeStaticListner<KtpPageDataBean>(dataListener, new TimeStatistics(TimeStatistics.StatisticsType.LIST, mTypeID));
		} else {
			listener = dataListener;
		}
		// When a refresh is pending, the query goes through queryForClassifyDataFromNetWork;
		// otherwise it goes through queryForListClassifyData.
		if (mRefresh) {
			KtpDataManager.getInstance().queryForClassifyDataFromNetWork(mTypeID, mPageIndex, mAccess, mItp, listener, false);
		} else {
			KtpDataManager.getInstance().queryForListClassifyData(mTypeID, mPageIndex, mAccess, mItp, listener);
		}
		mRefresh = false;
	}

	@Override
	public void refresh() {
		// The steps run in order: clear the cache entry, detach the adapter, drop mData and show
		// loading. mRefresh is set before super.refresh, so a requestData reached from it takes
		// the network path.
		final String key = ProtocolManager.getCacheKey(mTypeID, mPageIndex, mAccess, mItp);
		KtpDataManager.getInstance().clearCache(key,false);
		if (mViewPager != null) {
			mViewPager.setAdapter(null);
		}
		mData = null;
		switchToLoadingImmediately();
		mRefresh = true;
		super.refresh();
	}
	
	@Override
	protected void rebindViews() {
		switchToData();

		// The pager is looked up only once, but a new adapter is created on every bind from the
		// current mData.
		if (mViewPager == null) {
			mViewPager = (ViewPager) mDataView.findViewById(R.id.viewpager);
		}
		mTabAdapter = new TabAdapter(mContext, getActivity()
				.getLayoutInflater(),
				mNavigationManager, mData);
				
		// At this point mTabAdapter is the new adapter, so the header height reflects its tab
		// count.
		mTabAdapter.setHeaderViewHeight(getHeaderViewHeight());
		mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.swipey_tab_gutter_width));
		mViewPager.setAdapter(mTabAdapter);
		
		if (mTabContainer == null) {
			mTabContainer = getTitlePageIndicator();
		}
		mTabContainer
				.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
		mTabContainer.setOnPageChangeListener(this);
		mTabContainer.setViewPager(mViewPager);
		updateTitleTabColor();
		
		// 多于一个tab且在最上层时才显示tab栏
		if (mTabAdapter.getCount() > 1 && isOnTop()) {
			mTabContainer.setVisibility(View.VISIBLE);
		} else {
			mTabContainer.setVisibility(View.GONE);
		}
		
		final int defaultPostion =  mTabAdapter.getDefaultPosition();
		mTabContainer.setCurrentItem(defaultPostion);
		// Posting onPageSelected applies the adapter's selection and the ad visibility for the
		// default position after the indicator has handled setCurrentItem.
		mTabContainer.post(new Runnable() {
			@Override
			public void run() {
				onPageSelected(defaultPostion);
			}
			
		});
		
		// The ad view is created only in list-ad mode; adLayoutShow runs anyway and, with no ad
		// view, changes nothing.
		final AdMode adMode = KtpDataManager.getInstance().getAdMode();
		if (adMode != null && adMode.isListAd()) {
			initAdmobView();
		}
		adLayoutShow();
		
		if (mTypeID != GoMsgPushService.ListEnum.LIST_WALLPAPER.mVirtualId) {
		}
	}
	
	/**
	 * This is the action bar height, plus the tab height when there is more than one tab. For
	 * example, with 3 tabs it returns actionbar_height + home_tab_height.
	 */
	private int getHeaderViewHeight() {
		int height = getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
		if (mTabAdapter != null && mTabAdapter.getCount() > 1) {
			height += getResources().getDimensionPixelOffset(R.dimen.home_tab_height);
		}
		return height;
	}
	
	/**
	 * The class title background is used for every id except the wallpaper and theme virtual ids.
	 */
	private void setTitleBg() {
		if (mTypeID != GoMsgPushService.ListEnum.LIST_WALLPAPER.mVirtualId && 
				mTypeID != GoMsgPushService.ListEnum.LIST_THEME.mVirtualId) {
			setTitleBarClassBg(true);
		} else {
			setTitleBarClassBg(false);
		}
	}

	/**
	 * 初始化列表页的admob广告
	 */
	private void initAdmobView() {
		if (mAdmobViewStub == null) {
			// On SDK 8 and below mAdmobViewStub stays null, so every null-checked ad call in this
			// class does nothing.
			if (Build.VERSION.SDK_INT > 8) {
				mAdmobViewStub = (AdLayout) mDataView
						.findViewById(R.id.list_tab_page_admob);
				mAdmobViewStub.setAdmobType(2);
				mAdmobViewStub.setAdLayoutListener(this);
				
			}
		}
	}

	/**
	 * 显示或隐藏admob广告，显示时需广告已加载完毕
	 * @param show 是否显示
	 */
	private void showAdmobView(boolean show) {
		if (mAdmobViewStub != null) {
			if (show) {
				// Showing needs an ad that has finished loading, while hiding always applies.
				if(mAdmobViewStub.adMobLoaded()){
					mAdmobViewStub.setVisibility(View.VISIBLE);	
				}
			} else {
				mAdmobViewStub.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// mTabAdapter is set in rebindViews before this listener is registered on the indicator.
		mTabAdapter.onPageScrollStateChanged(state);
	}
	

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int postion) {
		mTabAdapter.onPageSelected(postion);
		// The category position is the only page that hides the ad; every other position asks
		// showAdmobView to show it.
		if (postion == mTabAdapter.getCategoryPosition()) {
			showAdmobView(false);
		} else {
			showAdmobView(true);
		}
	}
	
	@Override
	public void rebindActionBar() {
		super.rebindActionBar();

		if (!TextUtils.isEmpty(mPageTitle)) {
			mPageFragmentHost.updateTitle(mPageTitle);
		}
		mPageFragmentHost.updateTitleType(2);
		// The indicator is reattached only when both it and the pager already exist, which is not
		// the case before the first rebindViews.
		if (mTabContainer != null && mViewPager != null) {
			mTabContainer.setViewPager(mViewPager);
		}
	}

	private void updateTitleTabColor() {
		if (mTabContainer != null) {
			final int tabColor = getTabColor(); 
			// A color of 0 means no list matched the type id, and the indicator keeps its current
			// colors.
			if (tabColor != 0) {
				mTabContainer.setSelectedColor(tabColor);
				mTabContainer.setFooterColor(tabColor);
			}
		}
	}
	
	private int getTabColor() {
		// valueOfById may return null for ids that are not list ids; those ids, and list values
		// without a case here, end with 0.
		final GoMsgPushService.ListEnum list = GoMsgPushService.ListEnum.valueOfById(mTypeID);
		if (list != null) {
			switch (list) {
			case LIST_THEME:
				return getResources().getColor(R.color.tab_selected_color_themes);
			case LIST_WALLPAPER:
				return getResources().getColor(R.color.tab_selected_color_wallpapers);
			case LIST_WIDGET:
				return getResources().getColor(R.color.tab_selected_color_widgets);
			case LIST_LIVE_WALLPAPER:
				return getResources().getColor(R.color.tab_selected_color_live_wallpapers);
			case LIST_ICON:
				return getResources().getColor(R.color.tab_selected_color_icon);
			default:
				break;
			}
		}
		return 0;
	}

	@Override
	public void adLayoutDisappear() {
	}

	@Override
	public void adLayoutShow() {
		// This callback only hides the ad on the category position; it never shows the ad.
		if (mViewPager.getCurrentItem() == mTabAdapter.getCategoryPosition()) {
			showAdmobView(false);
		}
	}

	@Override
	public void onPageAboutToBeSelected(int position) {
		mViewPager.setCurrentItem(position, true);
	}

	@Override
	public void setTitleIndicatorVisibility() {
		if (mTabContainer != null && mTabAdapter != null) {
			// One tab or fewer hides the bar at once; with more tabs the show is posted to
			// mDataView's message queue, so it runs after the current message has finished.
			if (mTabAdapter.getCount() <= 1) {
				mTabContainer.setVisibility(View.GONE);
			} else {
				mDataView.post(new Runnable() {
					@Override
					public void run() {
						mTabContainer.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}
}
