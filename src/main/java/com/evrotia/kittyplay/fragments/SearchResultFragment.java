/*
 * Page that runs one search query for a key and a type and shows the results through a
 * SearchViewManager. newInstance stores the key, tag name, type and entrance id. onCreateView
 * finds the list container and the empty view and builds the manager, and onInitViewBinders shows
 * loading, sends the query and sets the title. The listener replaces the list with the manager's
 * view when results arrive, or shows the empty view, and passes the page position to the type's
 * search view. Music playback is cleaned up on pause and on destroy.
 */
package com.evrotia.kittyplay.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpParseError;
import com.evrotia.kittyplay.data.bean.SearchResultBean;
import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.music.MusicPlayerManager;
import com.evrotia.kittyplay.search.ISearchView;
import com.evrotia.kittyplay.utils.ErrorStrings;
import com.evrotia.kittyplay.utils.SearchViewManager;
import com.kittyplay.ex.R;

import java.util.List;

public class SearchResultFragment extends PageFragment {
    private String mKey;
    private String mName;
    private int mTypeID;
    private LinearLayout mContent;
    private View mEmptyView;
    private SearchViewManager mSearchViewManager;
    private int mEntranceTypeid;

    public SearchResultFragment() {
    }

    public static SearchResultFragment newInstance(String key, String tagname, int type,
            int entranceTypeid) {
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setType(type);
        fragment.setKey(key);
        fragment.setEntranceTypeid(entranceTypeid);
        fragment.setTagName(tagname);
        return fragment;
    }

    public void setTagName(String name) {
        this.mName = name;
    }

    public void setEntranceTypeid(int entranceTypeid) {
        this.mEntranceTypeid = entranceTypeid;
    }

    public void setType(int type) {
        this.mTypeID = type;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Both views must exist in search_result_layout, because showEmptyView and onDataListner
        // use them without null checks.
        mContent = (LinearLayout) mDataView.findViewById(R.id.listview);
        mEmptyView = mDataView.findViewById(R.id.empty_view);
        if (getActivity() != null) {
            PageFragmentHost fh = (PageFragmentHost) getActivity();
            // The manager is built only when an activity is attached; onDataListner uses it
            // without a check.
            mSearchViewManager = new SearchViewManager(getActivity(), fh.getNavigationManager());
        }
        return view;
    }

    @Override
    public void requestData() {
        KtpDataManager dataManager = KtpDataManager.getInstance();
        // Sends mKey, mTypeID and mEntranceTypeid to the data manager; the result or the error
        // arrives through mLoadDataListner.
        dataManager.queryForSearchContent(mKey, mTypeID, 0, 1, mEntranceTypeid, mLoadDataListner);
    }

    private KtpDataLoader.ILoadDataListner<SearchResultBean> mLoadDataListner = new KtpDataLoader.LoadDataListner<SearchResultBean>() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A parse error is shown as an empty result in the data layout. Other errors show the
            // error layout with a message from ErrorStrings, and its retry button leads back here
            // through onRetry and refresh.
            if (error instanceof KtpParseError) {
                switchToData();
                showEmptyView(true);
            } else {
                switchToError(ErrorStrings.get(mContext, error));
            }
        }

        @Override
        public void onDataListner(SearchResultBean resultBean) {
            switchToData();
            List<SearchResultItemBean> listDataBeans = resultBean.getListDataBeans();
            mSearchViewManager.update(listDataBeans);
            // With results, earlier views are removed so that repeated loads do not stack, and the
            // view built for mTypeID is added at full size. onDataChanged then switches to data,
            // sets mRefreshRequired and calls the empty rebindViews.
            if (mSearchViewManager.getDataSize() > 0) {
                mSearchViewManager.setSeeMore(true);
                mContent.removeAllViews();
                View view = mSearchViewManager.getView(mTypeID, getTitleBarHeight());
                mContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                onDataChanged();
                showEmptyView(false);
            } else {
                showEmptyView(true);
            }

            // The search view receives the page position. For example, page id 1 of 1 page hides
            // the footer, while page id 1 of 3 leaves it shown.
            ISearchView searchView = mSearchViewManager.getSearchViewModleByType(mTypeID);
            if (searchView != null) {
                searchView.prePageCount(mKey, resultBean.getPageId(), resultBean.getPageCount());
                if (resultBean.getPageId() >= resultBean.getPageCount()) {
                    searchView.setFooter(false);
                }
            }
        }

    };

    @Override
    protected boolean isDataReady() {
        return false;
    }

    @Override
    protected void onInitViewBinders() {
        // isDataReady always returns false here, so this always takes the loading path: delayed
        // loading layout, query, then title.
        if (isDataReady()) {
            rebindViews();
        } else {
            switchToLoading();
            requestData();
            rebindActionBar();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.search_result_layout;
    }

    @Override
    protected void rebindViews() {
    }

    @Override
    public void rebindActionBar() {
        // A key of "cat" with a tag name of "Songs" gives the title " cat(Songs)"; a null key or
        // name appears as "null" through string concatenation.
        mPageFragmentHost.updateTitle(" " + mKey + "(" + mName + ")");
        mPageFragmentHost.updateTitleType(14);
    }

    /**
     * Shows exactly one of the empty view and the result list.
     */
    private void showEmptyView(boolean empty) {
        if (empty) {
            mEmptyView.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicPlayerManager.getInstance(mContext).cleanup();
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance(mContext).cleanup();
    }
}
