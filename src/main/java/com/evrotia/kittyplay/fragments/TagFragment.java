/*
 * Shows one tag's results as a two-column paged list, fetching pages from KtpDataManager with the
 * type, page, map and tag ids and appending each response to mData. The first page is requested
 * from onInitViewBinders when no data is held. Later pages are prefetched from onScroll once about
 * two thirds of the newest page is visible, with mIsLoadFinished allowing one request at a time
 * and a loading footer shown meanwhile. The shared listener ignores responses after onDestroy, and
 * item taps open a detail page built from the full list. An optional ad view follows the pause,
 * resume and destroy callbacks and is set up only when the ad mode enables list ads.
 */
package com.evrotia.kittyplay.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.bean.AdMode;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.music.MusicPlayerManager;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.TagInfoBean;
import com.evrotia.kittyplay.utils.ErrorStrings;
import com.evrotia.kittyplay.views.AdLayout;
import com.evrotia.kittyplay.views.BaseNumColumnAdapter;
import com.evrotia.kittyplay.views.ThreeGridAdapter;
import com.evrotia.kittyplay.views.WallpaperAdapter;
import com.evrotia.kittyplay.views.viewpagerindicator.TitlePageIndicator;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

public class TagFragment extends PageFragment implements AdLayout.IAdLayout,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * List count before the newest page arrived; with mCurrentCount it bounds that page for the
	 * prefetch check in onScroll.
	 */
	private int mLastCountPosition;
	private int mCurrentCount;
	/**
	 * False until the first response arrives and again while a next-page request is pending, so
	 * onScroll starts no second load meanwhile.
	 */
	private boolean mIsLoadFinished;
	/**
	 * mPageId is the last page received and mPageCount the total from the response; loadNextPage
	 * asks for mPageId + 1 only while mPageId < mPageCount.
	 */
	private int mPageCount;
	private int mPageId;
	private List<ListDataBean> mData = new ArrayList<ListDataBean>();
	private ListView mListViewPage;
	private BaseNumColumnAdapter mAdapter;
	private AdLayout mAdmobViewStub;
	private String mPageTitle;
	/**
	 * Set in onDestroy; the data listener and onItemClick return early once it is true.
	 */
	private boolean mDestory;
	private TitlePageIndicator mTabContainer;
	/**
	 * Values for mTypeID: WALLPAPER_TAG selects WallpaperAdapter in rebindViews, any other value
	 * ThreeGridAdapter.
	 */
	public static final int THEME_TAG = 1;
	public static final int WALLPAPER_TAG = 2;
	private int mTypeID;
	private int mMapId;
	private int mTagId;
	private View mFooterView;

	/**
	 * The tab name, type, tag id and map id set here are sent with every query from requestData
	 * and loadNextPage.
	 */
	public static TagFragment newInstance(String tabName, int type, int tagId,
			int mapId) {
		TagFragment tagFragment = new TagFragment();
		tagFragment.setTabName(tabName);
		tagFragment.setTypeID(type);
		tagFragment.setTagId(tagId);
		tagFragment.setMapId(mapId);
		return tagFragment;
	}
	
	public void setMapId(int mapId) {
		this.mMapId = mapId;
	}
	
	public void setTagId(int tagId) {
		this.mTagId = tagId;
	}

	public String getTabName() {
		return mPageTitle;
	}

	public void setTabName(String mTabName) {
		this.mPageTitle = mTabName;
	}

	public int getTypeID() {
		return mTypeID;
	}

	public void setTypeID(int typeID) {
		this.mTypeID = typeID;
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
	public void onDestroy() {
		// Raised before the rest of teardown so responses that arrive later are dropped by the
		// listener.
		mDestory = true;
		super.onDestroy();
		if (mAdmobViewStub != null) {
			mAdmobViewStub.setAdLayoutListener(null);
			mAdmobViewStub.onDestory();
		}
		mData.clear();
		if (mListViewPage != null) {
			setFooterView(false);
			mListViewPage.setAdapter(null);
			mListViewPage.setOnScrollListener(null);
			mListViewPage.setOnItemClickListener(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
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
		return mData != null && !mData.isEmpty();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Any hide or show of this tab calls cleanup on the shared MusicPlayerManager.
		MusicPlayerManager.getInstance(mContext).cleanup();
	}

	@Override
	protected void onInitViewBinders() {
		// With data already held the list is rebound directly; otherwise the loading state shows
		// while the first page is requested.
		if (isDataReady()) {
			rebindViews();
		} else {
			switchToLoading();
			requestData();
			rebindActionBar();
		}
		showUserAgreementDialog();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.tag_browse_lists;
	}

	@Override
	protected void requestData() {
		// Asks for page mPageId, which is 0 on first load and after refresh.
		KtpDataManager.getInstance().queryForSearchTag(mTypeID, mPageId, mMapId, mTagId,
				mListner);
	}

	@Override
	public void refresh() {
		// Resets paging so the following request starts from page 0 and the prefetch bounds
		// restart at the top.
		mData.clear();
		mPageId = 0;
		mCurrentCount = 0;
		mLastCountPosition = 0;
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		switchToLoadingImmediately();
		super.refresh();
	}

	@Override
	protected void rebindViews() {
		switchToData();
		// Views and adapter are looked up and created once, so later calls only notify the adapter
		// of new data.
		if (mTabContainer == null) {
			mTabContainer = (TitlePageIndicator) mDataView
					.findViewById(R.id.indicator);
		}
		if (mListViewPage == null) {
			mListViewPage = (ListView) mDataView.findViewById(R.id.listview);
			mListViewPage.setOnItemClickListener(this);
			mListViewPage.setOnScrollListener(this);
		}
		if (mAdapter == null) {
			// Both adapters share mData and get two columns with spacing from dimension resources.
			if (mTypeID == WALLPAPER_TAG) {
				mAdapter = new WallpaperAdapter(mContext, mData, mListViewPage);
			} else {
				mAdapter = new ThreeGridAdapter(mContext, mData, mListViewPage,0, 0);
			}
			mAdapter.setNumColumns(2);
			mAdapter.setHorizontalSpacing(mContext.getResources()
					.getDimensionPixelOffset(
							R.dimen.list_tab_grid_view_horizontal_spacing));
			mAdapter.setVerticalSpacing(mContext.getResources()
					.getDimensionPixelOffset(
							R.dimen.list_tab_grid_view_vertical_spacing));
			mListViewPage.setAdapter(mAdapter);

		} else {
			mAdapter.notifyDataSetChanged();
		}
		mTabContainer.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
		// The ad view is set up only when the ad mode asks for list ads; adLayoutShow then does
		// nothing if it was never created.
		AdMode adMode = KtpDataManager.getInstance().getAdMode();
		if (adMode != null && adMode.isListAd()) {
			initAdmobView();
		}
		adLayoutShow();
	}

	private void initAdmobView() {
		// Skipped on API level 8 and below; the listener lets AdLayout call adLayoutShow and
		// adLayoutDisappear.
		if (mAdmobViewStub == null && Build.VERSION.SDK_INT > 8) {
			mAdmobViewStub = (AdLayout) mDataView
					.findViewById(R.id.list_tab_page_admob);
			mAdmobViewStub.setAdmobType(2);
			mAdmobViewStub.setAdLayoutListener(this);
		}
	}

	private void showAdmobView(boolean isVisible) {
		if (mAdmobViewStub != null) {
			if (isVisible) {
				mAdmobViewStub.setVisibility(View.VISIBLE);
			} else {
				mAdmobViewStub.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void rebindActionBar() {
		if (!TextUtils.isEmpty(mPageTitle)) {
			mPageFragmentHost.updateTitle(mPageTitle);
		}
		mPageFragmentHost.updateTitleType(2);
	}

	@Override
	public void adLayoutDisappear() {
		showAdmobView(false);
	}

	@Override
	public void adLayoutShow() {
		showAdmobView(true);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Page bounds move only when the list count, footer excluded, has changed, that is after a
		// new page has landed.
		if (mCurrentCount != mListViewPage.getCount()
				- mListViewPage.getFooterViewsCount()) {
			mLastCountPosition = mCurrentCount;
			mCurrentCount = view.getCount() - mListViewPage.getFooterViewsCount();
		}
		// load the next page once two thirds of the latest page is visible
		if (view.getLastVisiblePosition() >= mLastCountPosition
				+ ((mCurrentCount - mLastCountPosition - 1) * 2) / 3
				&& mIsLoadFinished) {
			// Example: a first page giving list count 30 sets last 0 and current 30, so the
			// threshold is 0 + (29 * 2) / 3 = 19; a second page to 60 moves it to 30 + 19 = 49.
			// Clearing the flag blocks further loads until a response sets it again.
			mIsLoadFinished = false;
			loadNextPage();

		}
	}

	private void loadNextPage() {
		// While pages remain, the footer shows during the request; at the end the footer is
		// removed, a toast reports the end of the list and the flag is set again.
		if (mPageId < mPageCount) {
			setFooterView(true);
			KtpDataManager.getInstance().queryForSearchTag(mTypeID, mPageId + 1, mMapId, mTagId,
					mListner);

		} else {
			setFooterView(false);
			showNoMoreToast();
			mIsLoadFinished = true;
		}
	}

	private void showNoMoreToast() {
		Toast.makeText(mContext, R.string.gomarket_appgame_list_end_tip,
				Toast.LENGTH_SHORT).show();
	}

	public void setFooterView(boolean flag) {
		// The footer is inflated once and reused for every load.
		if (mFooterView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mFooterView = mInflater.inflate(R.layout.view_page_loading_text,
					null);
		}
		if (flag) {
			// Adds at most one footer, marked not selectable.
			if (mListViewPage.getFooterViewsCount() == 0) {
				mListViewPage.addFooterView(mFooterView, null, false);
			}

		} else {
			// Removal is tried only when the list's adapter is a HeaderViewListAdapter, the
			// wrapper ListView uses for header and footer views.
			if (mListViewPage.getAdapter() != null) {
				ListAdapter adapter = mListViewPage.getAdapter();
				if (adapter != null && adapter instanceof HeaderViewListAdapter) {
					mListViewPage.removeFooterView(mFooterView);
				}
			}
		}
	}
	
	private KtpDataLoader.ILoadDataListner<TagInfoBean> mListner = new KtpDataLoader.LoadDataListner<TagInfoBean>() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (!mDestory) {
				switchToError(ErrorStrings.get(mContext, error));
			}
		}

		@Override
		public void onDataListner(TagInfoBean result) {
			// Null results and responses arriving after destroy are ignored.
			if (mDestory || result == null) {
				return;
			}
			// Pages accumulate in mData; page id and page count are taken from each response.
			mData.addAll(result.getListDataBeans());
			mPageId = result.getPageID();
			mPageCount = result.getPageCount();
			if (mListViewPage != null) {
				setFooterView(false);
			}
			mIsLoadFinished = true;
			onDataChanged();
			// The response's list is emptied after addAll has copied its elements into mData, so
			// mData keeps them.
			result.getListDataBeans().clear();
		};
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Out-of-range positions are ignored.
		if (mDestory || position < 0 || position >= mData.size())
            return;
		ListDataBean appInfo = mData.get(position);
		if (appInfo != null) {
			DetailDataBean detailDataBean = new DetailDataBean();
			// The detail page gets the whole list and the tapped index, and is titled with that
			// item's name.
			detailDataBean.init(position, mData);
			mNavigationManager.showDetailPage(appInfo.getName(), detailDataBean);
		}
	}

}
