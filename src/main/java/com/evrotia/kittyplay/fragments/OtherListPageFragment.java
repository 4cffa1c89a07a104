/*
 * Shows three lists (emoji, fonts and ringtones) as pages of a ViewPager under a title indicator.
 * The inner adapter builds a ListTab for each page, starts its loading and records it in mTabs by
 * position. Selecting a page stores that list's virtual id in mTypeID, and getCurrentPostion maps
 * the id back to a position. Each rebind installs a new adapter and then reselects the page
 * matching mTypeID, so refresh keeps the user on the same tab.
 */
package com.evrotia.kittyplay.fragments;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.adapter.ViewPagerTab;
import com.evrotia.kittyplay.main.ListTab;
import com.evrotia.kittyplay.service.GoMsgPushService;
import com.evrotia.kittyplay.views.viewpagerindicator.TitlePageIndicator;
import com.kittyplay.ex.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 乐乎三个页面：表情、字体、铃声的list显示
 */
public class OtherListPageFragment extends AbsListPageFragment implements ViewPager.OnPageChangeListener {
    private PagerAdapter mTabAdapter;
    private ViewPager mViewPager;
    private TitlePageIndicator mTabContainer;
    /**
     * Live tabs keyed by pager position. instantiateItem fills it, destroyItem empties it, and
     * onPageSelected reads it, so it only holds pages the pager currently keeps.
     */
    private Map<Integer, ViewPagerTab> mTabs = new HashMap<Integer, ViewPagerTab>();

    public static OtherListPageFragment newInstance(String mName, int typeID,
            int access, int itpString) {
        OtherListPageFragment otherListPageFragment = new OtherListPageFragment();
        otherListPageFragment.setTabName(mName);
        otherListPageFragment.setTypeID(typeID);
        otherListPageFragment.setAccess(access);
        otherListPageFragment.setItp(itpString);
        return otherListPageFragment;
    }

    @Override
    protected void rebindViews() {
        super.rebindViews();
        // 设置不显示空view
        showEmptyView(false);
        switchToData();

        // The ViewPager and the indicator are looked up once and reused. A new adapter is still
        // created on every rebind, which rebuilds all pages.
        if (mViewPager == null) {
            mViewPager = (ViewPager) mDataView.findViewById(R.id.viewpager);
        }
        mTabAdapter = new OtherPagerAdapter();

        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.swipey_tab_gutter_width));
        mViewPager.setAdapter(mTabAdapter);

        if (mTabContainer == null) {
            mTabContainer = getTitlePageIndicator();
        }

        mTabContainer.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
        mTabContainer.setOnPageChangeListener(this);
        final int color = getResources().getColor(R.color.tab_selected_color_others);
        mTabContainer.setSelectedColor(color);
        mTabContainer.setFooterColor(color);
        // The indicator is wired to the pager after its listener and colours are set. It then
        // forwards page changes to this fragment's onPageSelected.
        mTabContainer.setViewPager(mViewPager);
        mTabContainer.setVisibility(View.VISIBLE);

        // Restores the page for the current mTypeID. For example, after the font page was
        // selected, mTypeID holds LIST_FONT's id and the pager returns to position 1.
        mTabContainer.setCurrentItem(getCurrentPostion());
    }
    
    @Override
    protected void onInitViewBinders() {
        setTitleBarClassBg(true);
        rebindViews();
    }

    @Override
    public void refresh() {
        // Refreshing only rebinds. The new adapter recreates and reloads each ListTab; no network
        // request is made here.
        rebindViews();
    }
    
    @Override
    protected int getLayoutRes() {
        return R.layout.tabbed_browse_lists;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 2 match the adapter's TYPE_ constants. Any other position leaves mTypeID
        // unchanged.
        switch (position) {
        case 0:
            mTypeID = GoMsgPushService.ListEnum.LIST_EMOJI.mVirtualId;
            break;
        case 1:
            mTypeID = GoMsgPushService.ListEnum.LIST_FONT.mVirtualId;
            break;
        case 2:
            mTypeID = GoMsgPushService.ListEnum.LIST_RING.mVirtualId;
            break;
        default:
            break;
        }
        final ViewPagerTab focusedTab = mTabs.get(position);
        // The tab may be missing if the pager has not instantiated that position yet.
        if (focusedTab != null) {
            focusedTab.setTabSelected(true);
        }
    }

    /**
     * Any mTypeID other than the three list ids falls back to position 0, the emoji page.
     */
    private int getCurrentPostion() {
        int p = 0;
        if (mTypeID == GoMsgPushService.ListEnum.LIST_EMOJI.mVirtualId) {
            p = 0;
        } else if (mTypeID == GoMsgPushService.ListEnum.LIST_FONT.mVirtualId) {
            p = 1;
        } else if (mTypeID == GoMsgPushService.ListEnum.LIST_RING.mVirtualId) {
            p = 2;
        }
        
        return p;
    }
    
    @Override
    public void setTitleIndicatorVisibility() {
        if (mTabContainer != null && mTabAdapter != null) {
            // The adapter here always reports 3 pages, so the indicator stays visible. The GONE
            // branch applies only to one page or fewer.
            if (mTabAdapter.getCount() <= 1) {
                mTabContainer.setVisibility(View.GONE);
            } else {
                mTabContainer.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private int getHeaderViewHeight() {
        int actionBarHeight = getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
        // Adds the tab strip height when there is more than one page. With this adapter's 3 pages,
        // the result is always action bar height plus tab height.
        if (mTabAdapter != null && mTabAdapter.getCount() > 1) {
            return (actionBarHeight + getResources().getDimensionPixelOffset(R.dimen.home_tab_height));
        } else {
            return actionBarHeight;
        }
    }

    /**
     * 表情、字体、铃声三个标签之间切换的Pager
     */
    private class OtherPagerAdapter extends PagerAdapter {
        private static final int COUNT = 3;
        private static final int TYPE_EMOTIONS = 0;
        private static final int TYPE_FONT = 1;
        private static final int TYPE_RING = 2;

        @Override
        public int getCount() {
            return COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object is the ViewPagerTab that instantiateItem returned, and its view is
            // compared by identity.
            if (((ViewPagerTab) object).getView() == view) {
                return true;
            }
            return false;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An unknown position gets an empty title.
            String mTitle = "";
            switch (position) {
            case TYPE_EMOTIONS:
                mTitle = getActivity().getResources().getString(R.string.gomarket_gostore_emoji);
                break;
            case TYPE_FONT:
                mTitle = getActivity().getResources().getString(R.string.gomarket_gostore_fonts);
                break;
            case TYPE_RING:
                mTitle = getActivity().getResources().getString(R.string.gomarket_gostore_ringtone);
                break;
            default:
                break;
            }
            return mTitle;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ViewPagerTab tab;
            final ListTab listTab = new ListTab(mContext, mNavigationManager,
                    getActivity().getLayoutInflater());
            switch (position) {
            case TYPE_EMOTIONS:
                listTab.initData(GoMsgPushService.ListEnum.LIST_EMOJI.mVirtualId, 18, 0, 1, getPageTitle(position).toString());
                break;
            case TYPE_FONT:
                listTab.initData(GoMsgPushService.ListEnum.LIST_FONT.mVirtualId, 17, 0, 1, getPageTitle(position).toString());
                break;
            case TYPE_RING:
                listTab.initData(GoMsgPushService.ListEnum.LIST_RING.mVirtualId, 3, 0, 1, getPageTitle(position).toString());
                break;
            default:
                break;
            }
            // Passes the combined action bar and tab strip height computed by getHeaderViewHeight.
            listTab.setHeaderViewHeight(getHeaderViewHeight());

            tab = listTab;

            container.addView(tab.getView());
            listTab.startLoading();
            mTabs.put(position, tab);
            return tab;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A null key means there is nothing to remove or destroy.
            if (object == null) {
                return;
            }
            final ViewPagerTab viewPagerTab = (ViewPagerTab) object;
            container.removeView(viewPagerTab.getView());
            viewPagerTab.onDestroy();
            // Removed after onDestroy so onPageSelected no longer finds a destroyed tab.
            mTabs.remove(position);
        }
    }
}
