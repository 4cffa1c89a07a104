/*
 * Builds the search results screen from a list of result beans. update() stores the list and makes
 * one group model per non-null bean, keyed by the bean's type in mHashSearchResultItemBean.
 * getView() then either shows one group's search view or stacks every group into a pinned-section
 * list, with a header row per group followed by its content rows. mSearchViewModle and the bean
 * map are shared by getView, getSearchViewModleByType and resetData, so update must run before
 * them for any group to exist. resetData empties the data and every group instance without
 * dropping the group models.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.data.SearchViewModle;
import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.search.ISearchView;
import com.evrotia.kittyplay.search.SearchViewAdapater;
import com.evrotia.kittyplay.search.WallpaperSearchView;
import com.evrotia.kittyplay.views.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果放置到搜索页面里面
 * 
 */
public class SearchViewManager {
  private final static String TAG = SearchViewManager.class.getSimpleName();
  private int mEntranceTypeid;
  /**
   * Group models in the order their beans appeared in the last update; rebuilt from scratch by
   * listConvGroupItems.
   */
  private List<SearchViewModle> mSearchViewModle = new ArrayList<SearchViewModle>();

  /**
   * One bean per result type, read whenever a group's search view is built; a later bean of the
   * same type overwrites an earlier one.
   */
  private HashMap<Integer, SearchResultItemBean> mHashSearchResultItemBean =
      new HashMap<Integer, SearchResultItemBean>();
  private Context mContext;
  private LinearLayout mContentLayout;

  private PinnedSectionListView mPinnedSectionListView = null;
  /**
   * Rows of the combined list: for each group one header row followed by its content rows; cleared
   * and refilled on every all-groups getView call.
   */
  private List<SearchViewAdapater.SearchViewBean> mList = new ArrayList<SearchViewAdapater.SearchViewBean>();
  private SearchViewAdapater mAdapater;
  /**
   * Sentinel type telling getView to show all groups in one list instead of a single group.
   */
  private final static int ALL_VIEW = -1;
  private ISearchListener mSearchListener;
  private List<SearchResultItemBean> mData;
  private boolean mSeeMore;
  private NavigationManager mNavigationManager;

  public SearchViewManager(Context context,NavigationManager navigationManager) {
    mContext = context;
    mNavigationManager=navigationManager;
    mContentLayout = new LinearLayout(context);
    mContentLayout.setOrientation(LinearLayout.VERTICAL);
  }

  /**
   * 设置加载显示数据的方式
   * 
   * @param isSeeMore
   */
  public void setSeeMore(boolean isSeeMore) {
    mSeeMore = isSeeMore;
  }

  public boolean isSeeMore() {
    return mSeeMore;
  }

  public View getView() {
    // headerType is not read in the all-groups branch, so 0 here has no effect.
    return getView(ALL_VIEW, 0);
  }

  public View getView(int type, int headerType) {
    // The same container is returned every time, so old content is removed first; each call builds
    // fresh search view instances.
    mContentLayout.removeAllViews();
    if (type != ALL_VIEW) {
      for (SearchViewModle viewModle : mSearchViewModle) {
        // Only the first matching group whose instance yields a non-null view is shown; if a view
        // is null the loop goes on to any later model of the same type.
        if (viewModle.mType == type) {
          ISearchView instance =
              viewModle.newInstance(mContext, mHashSearchResultItemBean.get(viewModle.mType), this);
          if (instance != null) {
            // Wallpaper views use big-first-picture mode when headerType is non-zero instead of
            // getting a separate header view.
            if (instance instanceof WallpaperSearchView) {
              ((WallpaperSearchView) instance).setFirstBigPicMode(headerType != 0);
            } else if (headerType != 0) {
              instance.addHeader(HeaderHelper.createHeader(mContext, headerType));
            }
            View view = instance.getView();
            if (view != null) {
              mContentLayout.addView(view, new ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
              break;
            }
          }
        }
      }
    } else {
      mList.clear();
      for (SearchViewModle viewModle : mSearchViewModle) {
        ISearchView newInstance =
            viewModle.newInstance(mContext, mHashSearchResultItemBean.get(viewModle.mType), this);
        SearchViewAdapater.SearchViewBean searchViewBean = new SearchViewAdapater.SearchViewBean();
        // Item(0) marks the group's header row; it is added even when newInstance returns null, so
        // such a group still gives one row.
        searchViewBean.setItem(new SearchViewAdapater.Item(0));
        searchViewBean.setISearchView(newInstance);
        mList.add(searchViewBean);
        if (newInstance != null) {
          int maxLines = newInstance.getMaxLines();
          // i and index move together, so content rows carry positions 0 to maxLines-1. Example:
          // groups with maxLines 3 and 2 give 1+3+1+2 = 7 rows.
          for (int i = 0, index = 0; i < maxLines; i++, index++) {
            SearchViewAdapater.SearchViewBean searchViewBean2 = new SearchViewAdapater.SearchViewBean();
            searchViewBean2.setISearchView(newInstance);
            SearchViewAdapater.Item item2 = new SearchViewAdapater.Item(newInstance.getAdapterType());
            item2.setPostion(index);
            searchViewBean2.setItem(item2);
            mList.add(searchViewBean2);
          }
        }
      }
      // A new list view and adapter are made on each call, replacing the previous mAdapater that
      // resetData notifies.
      mPinnedSectionListView = new PinnedSectionListView(mContext);
      mPinnedSectionListView.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      mAdapater = new SearchViewAdapater(mList);
      mPinnedSectionListView.setAdapter(mAdapater);
      mContentLayout.addView(mPinnedSectionListView, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    return mContentLayout;
  }

  private void initGroupName(int groupType) {
    mSearchViewModle.add(new SearchViewModle(groupType));
  }

  public int getDataSize() {
    // A null list and an empty list both report 0.
    if (mData != null) {
      if (!mData.isEmpty()) {
        return mData.size();
      }
    }
    return 0;
  }

  /**
   * 更新显示数据
   * 
   * @param data
   */
  public void update(List<SearchResultItemBean> data) {
    // Keeps the caller's list itself, not a copy, so resetData later clears that same list.
    mData = data;
    listConvGroupItems();
  }

  /**
   * 重置数据为网络获取数据之前的数据
   */
  public void resetData() {
    if (mData != null) {
      mData.clear();
    }
    for (SearchViewModle viewModle : mSearchViewModle) {
      if (viewModle != null) {
        if (viewModle.mInstance != null) {
          viewModle.mInstance.dataClear();
        }
      }
    }
    // Group instances are emptied and notified first; the combined rows are dropped after, so the
    // combined adapter ends up reporting no rows.
    refreshAllAdapter();
    if (mAdapater != null) {
      if (mList != null) {
        mList.clear();
      }
      mAdapater.notifyDataSetChanged();
    }
  }

  /**
   * 分组adapter通知ListView刷新数据.
   */
  private void refreshAllAdapter() {
    for (SearchViewModle viewModle : mSearchViewModle) {
      if (viewModle != null) {
        if (viewModle.mInstance != null) {
          viewModle.mInstance.notifyDataSetChanged();
        }
      }
    }
  }

  /**
   * 将Item取出放入不同的组并删除无效的组
   */
  private void listConvGroupItems() {
    if (null != mData) {
      int size = mData.size();
      int i = 0;
      for (SearchViewModle viewModle : mSearchViewModle) {
        // Each old instance is emptied and its list view cleared before its model is discarded.
        if (viewModle.mInstance != null) {
          viewModle.mInstance.dataClear();
          viewModle.mInstance.clearListView();
        }
        viewModle.mInstance = null;
        viewModle.mType = 0;
      }
      mSearchViewModle.clear();
      // Null beans are skipped; each non-null bean adds one group, so types [2, null, 5, 2] give
      // groups 2, 5, 2, and both type-2 groups read the later type-2 bean.
      while (i < size) {
        SearchResultItemBean itemData = mData.get(i);
        if (itemData == null) {
          i++;
          continue;
        }
        i++;
        int type = itemData.getType();
        initGroupName(type);
        mHashSearchResultItemBean.put(type, itemData);
      }
    }
  }

  /**
   * 按类型取得对应分组的搜索视图，没有该类型时返回null
   */
  public ISearchView getSearchViewModleByType(int type) {
    for (SearchViewModle viewModle : mSearchViewModle) {
      if (viewModle.mType == type) {
        // Returns the model's mInstance field after newInstance runs, not newInstance's return
        // value; the first model of that type wins and null means no such group.
        viewModle.newInstance(mContext, mHashSearchResultItemBean.get(type), this);
        return viewModle.mInstance;
      }
    }
    return null;
  }

  /**
   * Implemented by the screen that runs a full search for a query; this class only stores it and
   * hands it out.
   */
  public interface ISearchListener {
    /**
     * 全部搜索,跳转到另一个新的页面
     * 
     * @param query 搜索关键词
     */
    public void onCallAllSearch(String query, int itemPosition);
  }

  public void setSearchListener(ISearchListener searchListener) {
    mSearchListener = searchListener;
  }

  public ISearchListener getSearchListener() {
    return mSearchListener;
  }

  public NavigationManager getNavigationManager() {
    return mNavigationManager;
  }

  public void setEntranceTypeId(int mEntranceTypeid) {
    this.mEntranceTypeid = mEntranceTypeid;
  }

  public int getEntranceTypeId() {
    return mEntranceTypeid;
  }
}
