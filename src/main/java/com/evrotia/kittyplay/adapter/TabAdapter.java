/*
 * Builds the pages of a ViewPager from a KtpPageDataBean. The constructor resolves the bean's
 * current type, and generateTabList turns it into two index-aligned lists of titles and type ids.
 * instantiateItem later creates one ViewPagerTab per position from the type id at that index. Live
 * tabs are kept in a position-keyed map that instantiateItem fills and destroyItem empties, so
 * onPageSelected notifies only pages that currently exist. setHeaderViewHeight must be called
 * before pages are instantiated, because the height is handed to each tab only when it is created.
 */
package com.evrotia.kittyplay.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.main.CategoryTab;
import com.evrotia.kittyplay.main.EmptyDataTab;
import com.evrotia.kittyplay.main.ListTab;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.ClassificationInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabAdapter extends PagerAdapter {

    /**
     * Index of the tab whose entry has isHome set to 1; it stays 0 when none does, and the last
     * such entry wins if several do.
     */
    private int mDefaultPosition;
    private int mHeaderViewHeight;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final NavigationManager mNavigationManager;
    private KtpPageDataBean mKtpPageDataBean;
    private ClassificationItemBean mClassificationItemBean;
    private List<String> mTabTitles = new ArrayList<String>();
    /**
     * Type id per tab, index-aligned with mTabTitles; instantiateItem and onPageSelected read it
     * by page position.
     */
    private List<Long> mTypeList = new ArrayList<Long>();
    /**
     * Tabs currently instantiated, keyed by page position.
     */
    private Map<Integer, ViewPagerTab> mTabs = new HashMap<Integer, ViewPagerTab>();
    /**
     * Position of the most recently instantiated category tab, or -1 if there is none yet;
     * destroyItem does not reset it.
     */
    private int mCategoryPosition = -1;

    public TabAdapter(Context context, LayoutInflater inflater, NavigationManager rightMenu,
            KtpPageDataBean dataBean) {
        mContext = context;
        mLayoutInflater = inflater;
        mNavigationManager = rightMenu;
        mKtpPageDataBean = dataBean;
        mClassificationItemBean = mKtpPageDataBean.get(mKtpPageDataBean.getTypeId());
        generateTabList();
    }

    /**
     * For data type 1, makes one tab per classification entry whose type id has data in the bean,
     * and skips entries without data so the indexes close up. Example: entries A (no data), B and
     * C (isHome 1) give tabs B and C with default position 1, because list.size() is read before C
     * is added. Any other data type yields a single tab for the current type. If the current type
     * has no data, both lists stay empty and the pager shows no pages.
     */
    private void generateTabList() {
        if (mClassificationItemBean != null) {
            int dataType = mClassificationItemBean.getDataType();
            List<String> list = new ArrayList<String>();
            if (dataType == 1) {
                List<ClassificationInfoBean> classification = mClassificationItemBean
                        .getClassificationInfoBeanList();
                for (int i = 0; i < classification.size(); i++) {
                    ClassificationInfoBean ciBean = classification.get(i);
                    if (ciBean != null
                            && mKtpPageDataBean.get(ciBean.getTypeID()) != null) {
                        if (ciBean.getIsHome() == 1) {
                            mDefaultPosition = list.size();
                        }
                        list.add(ciBean.getName());
                        mTypeList.add(Long.valueOf(ciBean.getTypeID()));
                    }
                }
            } else {
                list.add(mClassificationItemBean.getTypeName());
                mTypeList.add(Long.valueOf(mKtpPageDataBean.getTypeId()));
            }
            setTitleList(list);
        }
    }

    public int getDefaultPosition() {
        return mDefaultPosition;
    }

    public List<String> getTitles() {
        return mTabTitles;
    }

    /**
     * Replaces only the titles and leaves mTypeList as it is, so both lists must keep the same
     * length for the lookups in instantiateItem.
     */
    public void setTitleList(List<String> titles) {
        mTabTitles = titles;
    }

    /**
     * Dropping the map entry keeps onPageSelected from notifying a tab that has already been
     * destroyed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            ViewPagerTab tab = ((ViewPagerTab)object);
            container.removeView(tab.getView());
            tab.onDestroy();
            mTabs.remove(position);
        }
    }

    @Override
    public int getCount() {
        return mTabTitles.size();
    }

    /**
     * instantiateItem returns the tab itself as the page key, so a page matches when its view is
     * the tab's view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ViewPagerTab)object).getView() == view;
    }

    /**
     * Positions past the end of the title list yield an empty title instead of throwing.
     */
    @Override
    public String getPageTitle(int position) {
        return position >= mTabTitles.size() ? "" : mTabTitles.get(position);
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    /**
     * Chooses the tab type from the data type of the item stored for this position's type id. Type
     * 1 builds a CategoryTab, type 2 builds a ListTab, and any other type or a missing item builds
     * an EmptyDataTab.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPagerTab tab = null;
        ClassificationItemBean item = mKtpPageDataBean.get(mTypeList.get(position).longValue());
        if (item != null) {
            int dataType = item.getDataType();
            if (dataType == 1) {
                tab = new CategoryTab(mContext, mNavigationManager, mLayoutInflater);
                ((CategoryTab)tab).setDataBean(mKtpPageDataBean, item);
                ((CategoryTab)tab).setHeaderViewHeight(mHeaderViewHeight);
                container.addView(tab.getView());
                mCategoryPosition = position;
            } else if (dataType == 2) {
                tab = new ListTab(mContext, mNavigationManager, mLayoutInflater);
                ((ListTab)tab).setDataBean(item);
                ((ListTab)tab).setOriginalTypeId(mKtpPageDataBean.getOriginalTypeId());
                ((ListTab)tab).setHeaderViewHeight(mHeaderViewHeight);
                container.addView(tab.getView());
            } else {
                tab = new EmptyDataTab(mContext, mLayoutInflater);
                container.addView(tab.getView());
            }
        } else {
            tab = new EmptyDataTab(mContext, mLayoutInflater);
            container.addView(tab.getView());
        }
        mTabs.put(position, tab);
        return tab;
    }

    public void onPageAboutToBeSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Out-of-range positions are ignored. Otherwise the type id is reported to statistics even
     * when the tab is not instantiated, and only a live tab is told it was selected.
     */
    public void onPageSelected(int position) {
        if (mTypeList != null && position >= 0 && mTypeList.size() > position) {
            RealTimeStatisticsUtil.upLoadTabClickOptionStaticData(mContext,
                    mTypeList.get(position).longValue());
            ViewPagerTab tab = mTabs.get(position);
            if (tab != null) {
                tab.setTabSelected(mKtpPageDataBean.isLocal());
            }
        }
    }

    public int getCategoryPosition() {
        return mCategoryPosition;
    }
    
    public void setHeaderViewHeight(int height) {
        this.mHeaderViewHeight = height;
    }
}
