/*
 * Pager adapter whose page titles and per-page data come from a HomeManager, which the constructor
 * sets up with the given category bean. Each page is built by its type: a view type of 11 with
 * cached info gives a HomeView, a type of 30 gives an EventView, and any other type gives no view.
 * Each kind of view is inflated once and held through a soft reference, so pages of the same type
 * share one instance until the garbage collector clears it. onPageSelected turns the HomeView's ad
 * timer on for the home page and off elsewhere, and tells the EventView when its page is selected.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.utils.HeaderHelper;
import com.evrotia.kittyplay.utils.LogPrint;
import com.kittyplay.ex.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class HomeTabAdapter extends PagerAdapter {
	private final static String TAG = "HomeTabAdapter";
	/**
	 * Starts empty, and getCount reads its size, so there are no pages until the manager supplies
	 * titles.
	 */
	private List<String> mTabTitles;

	private LayoutInflater mLayoutInflater;

	/**
	 * The garbage collector may clear these under memory pressure; the view is then rebuilt the
	 * next time a page of that type is created.
	 */
	private SoftReference<HomeView> mHomeViewSf;
	private SoftReference<EventView> mEventViewSf;

	private Context mContext;
	private ClassificationItemBean mItemBean;
	private HomeManager mHomeManager;
	private NavigationManager mNavigationManager;

	public static final int HOME_FIRST_SCREEN = 0;
	public static final int HOME_EVENT_SCREEN = 1;

	/**
	 * Height given to each page header; it is zero until setHeaderViewheight is called.
	 */
	private int mHeaderViewHeight;

	public HomeTabAdapter(Context context, HomeManager homeManager, ClassificationItemBean itemBean) {
		this.mTabTitles = new ArrayList<String>();
		this.mContext = context;
		this.mHomeManager = homeManager;
		this.mItemBean = itemBean;

		mNavigationManager = mHomeManager.getNavigationManager();

		mLayoutInflater = LayoutInflater.from(mContext);
		// The manager is given the bean before the titles are requested, and generateTabList reads
		// the titles from it.
		mHomeManager.initData(mItemBean);
		generateTabList();
	}

	private View initView(ClassificationItemBean tabData) {
		View view = null;
		if (null != tabData) {
			// A page whose type matches neither case gets null, and instantiateItem then adds
			// nothing.
			if (tabData.isCacheClassificationInfoBean() && tabData.getViewType() == 11) {
				// HomeView 首页
				view = initHomeView(mContext, tabData, mNavigationManager);
			} else if (tabData.getViewType() == 30) {
				// EventView
				view = initEventView(mContext, tabData, mNavigationManager);
			}
		}
		return view;
	}

	// 初始HomeView
	private View initHomeView(Context contaxt, ClassificationItemBean itemBean, NavigationManager navigationManager) {
		// A live cached view is reused as it is; updateView runs only when the view is created, so
		// later data for the same type is not applied.
		if (mHomeViewSf == null || mHomeViewSf.get() == null) {
			HomeView homeView = (HomeView) mLayoutInflater.inflate(R.layout.home_view, null);
			homeView.setHomeManager(mHomeManager);
			homeView.addHeader(HeaderHelper.createHeader(mContext, mHeaderViewHeight));
			homeView.updateView(itemBean);
			mHomeViewSf = new SoftReference<HomeView>(homeView);
		}
		return mHomeViewSf.get();
	}

	// 初始化EventView
	private View initEventView(Context contaxt, ClassificationItemBean tabData, NavigationManager navigationManager) {
		if (mEventViewSf == null || mEventViewSf.get() == null) {
			EventView eventView = (EventView) mLayoutInflater.inflate(R.layout.event_view, null);
			eventView.setHomeManager(mHomeManager);
			eventView.addHeader(HeaderHelper.createHeader(mContext, mHeaderViewHeight));
			eventView.updateView(tabData);
			mEventViewSf = new SoftReference<EventView>(eventView);
		}
		return mEventViewSf.get();
	}

	private void generateTabList() {
		List<String> titleList = mHomeManager.getTabList(mItemBean);
		// A null title list keeps the current titles.
		if (titleList != null) {
			setTitleList(titleList);
		}
	}

	public void setTitleList(List<String> list) {
		if (null != list) {
			// Keeps the given list itself rather than a copy, so later changes to it change
			// getCount.
			mTabTitles = list;
		}
	}

	@Override
	public int getCount() {
		return mTabTitles.size();
	}

	@Override
	public String getPageTitle(int position) {
		// A position past the end gets an empty title instead of an exception.
		if (position >= mTabTitles.size()) {
			return "";
		}
		return mTabTitles.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogPrint.d(TAG, "destroyItem = position=" + position + ", object=" + object);

		// A null page, from an unknown type, was never added, so nothing is removed.
		if (object instanceof View) {
			container.removeView((View) object);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its own View object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ClassificationItemBean tabData = mHomeManager.getTabData(position);
		View view = initView(tabData);
		LogPrint.d(TAG, "instantiateItem = position=" + position + ", view=" + view);
		if (view != null) {
			container.addView(view);
		}
		// May return null for an unknown type; isViewFromObject then matches no child.
		return view;
	}

	public void removeAllViews() {
	}

	public void onResume() {
	};

	public void onPause() {
	};

	public void onDestory() {
		// Only the HomeView, if it still exists, is told to shut down.
		HomeView homeView = getHomeView();
		if (homeView != null) {
			homeView.onDestory();
		}
	}

	public void onPageSelected(int position) {
		ClassificationItemBean tabData = mHomeManager.getTabData(position);
		// On an event page, the EventView is told its position and the home ad timer is stopped;
		// on the home page the timer is allowed; any other page stops it.
		if (tabData != null && tabData.getViewType() == 30 && mEventViewSf != null) {
			EventView eventView = mEventViewSf.get();
			if (eventView != null) {
				eventView.onPageSelected(position);
			}
			changeHomeviewTimer(false);
		} else if (tabData != null && tabData.getViewType() == 11 && mHomeViewSf != null) {
			changeHomeviewTimer(true);
		} else {
			changeHomeviewTimer(false);
		}
	}

	private void changeHomeviewTimer(boolean isAllow) {
		HomeView homeView = getHomeView();
		if (homeView != null) {
			// 广告位在 HomeView 的第二个子 View
			View view = homeView.getChildAt(1);
			if (view != null && view instanceof AdView) {
				AdView adView = (AdView) view;
				if (isAllow) {
					adView.changeAdTimer(isAllow);
				} else {
					adView.changeAdTimer(isAllow);
				}
			}
		}
	}

	public HomeView getHomeView() {
		return mHomeViewSf != null ? mHomeViewSf.get() : null;
	}

	/**
	 * Read only when a page view is first built, so it must be set before the pager creates pages.
	 */
	public void setHeaderViewheight(int height) {
		mHeaderViewHeight = height;
	}
}
