/*
 * Tab page that loads one list of classified content and shows it, an empty placeholder, or an
 * error. Its data is keyed by type id, page index, access and itp through
 * ProtocolManager.getCacheKey. If the KtpDataManager cache holds that key, onInitViewBinders binds
 * from it. Otherwise it shows loading and calls requestData, whose listener stores the result and
 * calls onDataChanged. An ad view is attached when the ad mode enables list ads. Music playback is
 * cleaned up whenever the page pauses, is hidden or is destroyed.
 */
package com.evrotia.kittyplay.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.data.KtpParseError;
import com.evrotia.kittyplay.data.bean.AdMode;
import com.evrotia.kittyplay.music.MusicPlayerManager;
import com.evrotia.kittyplay.protocol.ProtocolManager;
import com.evrotia.kittyplay.statistics.TimeStatistics;
import com.evrotia.kittyplay.utils.ErrorStrings;
import com.evrotia.kittyplay.views.AdLayout;
import com.kittyplay.ex.R;

public class AbsListPageFragment extends PageFragment implements AdLayout.IAdLayout{
    /**
     * Never changed in this class, so every cache key built here is for page 1.
     */
    private int mPageIndex = 1;

    private View mEmptyView;

    private String mPageTitle;

    /**
     * Type id, access and itp, together with the page index, form the cache key, so set them
     * before the views are bound.
     */
    protected int mTypeID;

    private int mAccess = 0;

    private AdLayout mAdmobViewStub;

    private int mItp = 0;

    protected KtpPageDataBean mData;

    /**
     * Preset data. onInitViewBinders keeps it instead of reading the cache, but only when the
     * cache already holds this page's key.
     */
    public void setKtpPageDataBean(KtpPageDataBean data) {
        mData = data;
    }

    public String getTabName() {
        return mPageTitle;
    }

    public void setTabName(String tabTitle) {
        mPageTitle = tabTitle;
    }

    public int getTypeID() {
        return mTypeID;
    }

    public void setTypeID(int typeId) {
        mTypeID = typeId;
    }

    public void setAccess(int access) {
        mAccess = access;
    }

    public void setItp(int itp) {
        mItp = itp;
    }

    private View mListContentView;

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

    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        // Both views come from the layout built by the parent. showEmptyView dereferences them, so
        // it can only run after this.
        mEmptyView = view.findViewById(R.id.empty_view);
        mListContentView = view.findViewById(R.id.list_content_view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment as the ad listener, then releases the ad view.
        if (mAdmobViewStub != null) {
            mAdmobViewStub.setAdLayoutListener(null);
            mAdmobViewStub.onDestory();
        }
        MusicPlayerManager.getInstance(mContext).cleanup();
        // 清理非第一页数据
        KtpDataManager.getInstance().clearNoFirstPageCache();
    }

    /**
     * Same key formula that requestData and refresh use; all three must agree for cache lookups to
     * match.
     */
    private String getCachKey() {
        return ProtocolManager.getCacheKey(mTypeID, mPageIndex, mAccess, mItp);
    }

    public void onPause() {
        super.onPause();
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
        // Ready means the cache holds this exact key; a different access or itp value is a miss.
        String cachKey = getCachKey();
        return KtpDataManager.getInstance().isCached(cachKey);
    }

    /**
     * Toggles between the placeholder and the list so that exactly one is visible.
     */
    protected void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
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
        AdLayout.checkWebViewProbablyCorrupt(mContext.getApplicationContext());
        if (isDataReady()) { // 是否能从缓存里面取初始化数据
            // Preset data wins over the cached copy.
            if (mData == null) {
                String cachKey = getCachKey();
                mData = KtpDataManager.getInstance().getPageCache(cachKey);
            }
            rebindViews();
        } else {
            // Shows the loading state, then sends the request, and sets the title now, since the
            // data arrives later.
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
        KtpDataLoader.ILoadDataListner listner = new KtpDataLoader.LoadDataListner<KtpPageDataBean>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A parse error is shown as an empty list rather than an error screen; any other
                // error shows a message from ErrorStrings.
                if (error instanceof KtpParseError) {
                    switchToData();
                    showEmptyView(true);
                } else {
                    switchToError(ErrorStrings.get(mContext, error));
                }
            }

            @Override
            public void onDataListner(KtpPageDataBean responseData) {
                // A null response leaves the current view unchanged.
                if (responseData != null) {
                    showEmptyView(false);
                    mData = responseData;
                    onDataChanged();
                }

            }
        };
        String cacheKey = ProtocolManager.getCacheKey(mTypeID, mPageIndex, mAccess, mItp);
        KtpDataLoader.ILoadDataListner dataListner = null;
        // Only uncached loads are wrapped for timing, so list statistics are recorded only when
        // the key is not cached yet.
        if (!KtpDataManager.getInstance().isCached(cacheKey)) {
            dataListner = new TimeStatistics.TimeStaticListner(listner,
                    new TimeStatistics(TimeStatistics.StatisticsType.LIST, mTypeID));
        } else {
            dataListner = listner;
        }
        KtpDataManager.getInstance().queryForListClassifyData(mTypeID, mPageIndex,
                mAccess, mItp, dataListner);
    }

    @Override
    public void refresh() {
        String cacheKey = ProtocolManager.getCacheKey(mTypeID, mPageIndex, mAccess, mItp);
        // Drops this page's cache entry and its local copy, so the next load cannot reuse either.
        KtpDataManager.getInstance().clearCache(cacheKey, false);
        mData = null;
        switchToLoadingImmediately();
        super.refresh();
    }

    @Override
    protected void rebindViews() {
        switchToData();
        AdMode adMode = KtpDataManager.getInstance().getAdMode();
        // The ad view is attached only when an ad mode exists and enables list ads.
        if (adMode != null && adMode.isListAd()) {
            initAdmobView();
        }
        // adLayoutShow shows the ad view once an ad has loaded.
        adLayoutShow();
    }

    private void initAdmobView() {
        // Runs once, because later calls find mAdmobViewStub already set. It is skipped on API
        // level 8 and below, and when the layout has no ad slot.
        if (mAdmobViewStub == null && Build.VERSION.SDK_INT > 8) {
            View admobViewstub = mDataView.findViewById(R.id.list_tab_page_admob);
            if (admobViewstub != null) {
                mAdmobViewStub = (AdLayout) admobViewstub;
                mAdmobViewStub.setAdmobType(2);
                mAdmobViewStub.setAdLayoutListener(this);
            }
        }
    }

    private void showAdmobView(boolean show) {
        if (mAdmobViewStub != null) {
            if (show) {
                // Made visible only after an ad has loaded; otherwise its visibility is left as it
                // was.
                if (mAdmobViewStub.adMobLoaded()) {
                    mAdmobViewStub.setVisibility(View.VISIBLE);
                }
            } else {
                mAdmobViewStub.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void rebindActionBar() {
        // An empty title leaves the current one in place; the title type is set either way.
        if (!TextUtils.isEmpty(mPageTitle)) {
            mPageFragmentHost.updateTitle(mPageTitle);
        }
        mPageFragmentHost.updateTitleType(2);
    }

    @Override
    public void adLayoutDisappear() {

    }

    @Override
    public void adLayoutShow() {
        showAdmobView(true);

    }
}
