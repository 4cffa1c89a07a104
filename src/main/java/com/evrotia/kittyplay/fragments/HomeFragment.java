/*
 * Shows the home page built from classify data fetched with the fixed type id, page, access and
 * itp values held in the fields below. When the view is first set up, it uses page data already
 * cached under mHomeKey, or shows the loading state and asks the network for it. Each time data
 * arrives, rebindViews hands it to a single HomeManager, whose IHomeContainer root view is added
 * to the content FrameLayout. It then loads the title-bar background picture. refresh tears all of
 * this down and reloads, with an atomic flag that lets only one refresh run until a network
 * callback clears it. Pause and resume are passed on to the container.
 */
package com.evrotia.kittyplay.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.MainActivity;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.home.HomeManager;
import com.evrotia.kittyplay.home.HomeTabView;
import com.evrotia.kittyplay.home.IHomeContainer;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.protocol.ProtocolManager;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.ErrorStrings;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.PreferenceUtil;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.views.TitleBar;
import com.kittyplay.ex.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 首页Fragment
 */
public class HomeFragment extends PageFragment{
    /**
     * Built from the same 0, 1, 0, 0 values that requestData sends as type id, page, access and
     * itp, so isDataReady checks the cache entry for this same query.
     */
    private String mHomeKey = ProtocolManager.getCacheKey(0L, 1, 0, 0);
    private long mTypeId = 0;
    private int mPage = 1;
    private int mAccess = 0;
    private int mItp = 0;
    private KtpPageDataBean mKtpPageDataBean;
    private IHomeContainer mHomeContainer;
    private FrameLayout mContantLayout;
    private HomeManager mHomeManager;
    
    /**
     * Set by refresh and cleared in both requestData callbacks, so refresh calls made while a
     * reload is still waiting for a network reply are ignored.
     */
    private AtomicBoolean mRefreshing = new AtomicBoolean(false);
    
    /**
     * Collects the image containers started by loadTitleBarBg so onDestroyView can clear them
     * along with the home container.
     */
    private KPImageLoader.ImageContainerHelp mImageContainerHelp = new KPImageLoader.ImageContainerHelp();
    
    public static HomeFragment newInstance(String name) {
        HomeFragment homeFragment = new HomeFragment();
        return homeFragment;
    }
    
    public void setData(KtpPageDataBean data) {
        mKtpPageDataBean = data;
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
        // Null until rebindViews has run with a non-null root view from HomeManager, and again
        // after teardown.
        if (mHomeContainer != null) {
            mHomeContainer.onDestory();
            mHomeContainer = null;
        }
        // Runs on every teardown, including the direct call from refresh, so title-bar image
        // containers from the old view are not kept.
        mImageContainerHelp.clear();
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
    }

    @Override
    protected boolean isDataReady() {
        return KtpDataManager.getInstance().isCached(mHomeKey);
    }

    @Override
    protected void onInitViewBinders() {
        mContantLayout = (FrameLayout) mDataView;
        // When cached data exists it is bound at once with no network call. A bean passed in
        // through setData takes priority over the cache.
        if (isDataReady()) {
            if (mKtpPageDataBean == null) {
                mKtpPageDataBean = KtpDataManager.getInstance().getPageCache(mHomeKey);
            }
            rebindViews();
        } else {
            switchToLoading();
            requestData();
        }
        // 第一次进入弹出评论框
        KtpDataManager.getInstance().showGradeGuide(mContext);
        // 乐乎乐玩公告
        KtpDataManager.getInstance().showFunNoticeDlg(mContext);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.home_main_view;
    }

    @Override
    public void refresh() {
        // getAndSet returns the previous value, so only the call that flips false to true goes on.
        // For example, a second tap while the first reload is pending sees true and does nothing.
        if (!mRefreshing.getAndSet(true)) {
            if (mHomeManager != null) {
                mHomeManager.setFreshing(true);
            }
            // Called directly so the old container gets onDestory and is nulled before its views
            // are removed from mDataView.
            onDestroyView();
            mDataView.removeAllViews();
            // Drops the cached page under mHomeKey before reloading.
            KtpDataManager.getInstance().clearCache(mHomeKey, false);
            switchToLoadingImmediately();
            super.refresh();
        }
    }

    @Override
    protected void requestData() {
        KtpDataManager.getInstance().queryForClassifyDataFromNetWork(mTypeId, mPage, mAccess, 
                mItp, new KtpDataLoader.LoadDataListner<KtpPageDataBean>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Clears the refresh flag on failure as well as on success. Without this, a failed
                // reload would block every later refresh.
                mRefreshing.getAndSet(false);
                switchToError(ErrorStrings.get(mContext, error));
            }

            @Override
            public void onDataListner(KtpPageDataBean data) {
                mRefreshing.getAndSet(false);
                mKtpPageDataBean = data;
                rebindViews();
            }
        }, false);
    }

    @Override
    protected void rebindViews() {
        // The network callback can arrive after the fragment is detached. At that point
        // getActivity cannot be used to build the HomeManager, so nothing is bound.
        if (isAdded()) {
            switchToData();
            // The HomeManager is created once and registered with the navigation manager. Later
            // rebinds reuse it and only give it new page data.
            if (mHomeManager == null) {
                mHomeManager = new HomeManager(getActivity(), mNavigationManager);
                mNavigationManager.setHomeManager(mHomeManager);
            }
            boolean isShowFreeTopic = mNavigationManager.isShowFreeTopic();
            mHomeManager.setShowFreeTopic(isShowFreeTopic);
            mHomeManager.setPageDataBean(mKtpPageDataBean);
            mHomeContainer = mHomeManager.getHomeRootView(this);
            // The root view is added only when both the container and its view exist, so a null
            // from getHomeRootView leaves the content layout empty.
            if (mHomeContainer != null && mHomeContainer.getView() != null) {
                View v = mHomeContainer.getView();
                mContantLayout.addView(v, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }
            
            if (mKtpPageDataBean != null && mKtpPageDataBean.isLocal()) {
                LogPrint.d("ClassifyUpdateMangager", "访问网络数据异常，先显示本地数据，请检查网络是否正常连接");
            }
            
            // The tab strip's visibility depends on whether this page is currently on top.
            if (mHomeContainer instanceof TitleBar.IResetTabsVisibilityListener) {
                ((TitleBar.IResetTabsVisibilityListener) mHomeContainer).resetTabsVisibility(isOnTop());
            }
            
            loadTitleBarBg();
        }
    }
    
    private void loadTitleBarBg() {
        String bannerUrl = mHomeManager.getTitleBarPicUrl();
        LogPrint.d("home", "titleBarPicUrl=" + bannerUrl);

        // Nothing is requested when HomeManager has no title-bar picture URL, and the title bar
        // keeps its current background.
        if (!TextUtils.isEmpty(bannerUrl)) {
            KPImageLoader.ImageContainer image = ImageLoadManager.getInstance().getImage(
                    bannerUrl, new KPImageLoader.ImageListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }

                        @Override
                        public void onResponse(KPImageLoader.ImageContainer response, boolean isImmediate) {
                            Bitmap bmp = response.getBitmap();
                            // Only a non-null bitmap replaces the title-bar background. Blur is
                            // turned off before the bitmap is set, and load errors are ignored.
                            if (bmp != null) {
                                TitleBar titleBar = getTitleBar();
                                if (titleBar != null) {
                                    titleBar.setEnableBlur(false);
                                    titleBar.setBackgroudBitmap(bmp);
                                }
                            }
                        }
                    }, ScreenUtils.sScreenWidth, getTitleBarHeight(), true, true);
            // Registered so onDestroyView can clear this request when the view is torn down.
            mImageContainerHelp.addImageContainer(image);
        }
    }
    
    @Override
    public void rebindActionBar() {
        super.rebindActionBar();
        // 设置标题栏名称
        mPageFragmentHost.updateTitle(mContext.getResources().getString(R.string.app_name));
        // 设置标题栏类型
        mPageFragmentHost.updateTitleType(1);
        
        MainActivity act = (MainActivity) getActivity();
        if (act != null) {
            final TitleBar titleBar = act.getTitleBar();
            // The search page is opened with the type id of the top fragment when that fragment is
            // a TabBrowserFragment. For any other top fragment it uses 0.
            titleBar.setOnClickSearchListener(new TitleBar.OnClickSearchListener() {

                @Override
                public void onClick() {
                    int typeId = 0;
                    final Fragment topFragment = mNavigationManager.getTopFragment();
                    if (topFragment instanceof TabBrowserFragment) {
                        typeId = ((TabBrowserFragment)topFragment).getTypeID();
                    }
                    mNavigationManager.showSearchPage(titleBar, typeId);
                }
            });
        }
        
        boolean firstGuide = PreferenceUtil.isNewEnterHome(mContext);
        // The preference is cleared before the guide pops, so the title-bar guide appears only on
        // the first entry to the home page.
        if (firstGuide && act != null) {
            PreferenceUtil.setNotNewEnterHome(mContext);
            act.popTitleBarGuide();
        }
        
        // Also run here so the tab strip follows the top-of-stack state whenever the action bar is
        // rebound, not only when data is bound.
        if (mHomeContainer instanceof TitleBar.IResetTabsVisibilityListener) {
            ((TitleBar.IResetTabsVisibilityListener) mHomeContainer).resetTabsVisibility(isOnTop());
        }

    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (mHomeContainer != null) {
            mHomeContainer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHomeContainer != null) {
            mHomeContainer.onResume();
        }
    }
    
    public String captureScreen(BitmapUtil.OnBitmapSaveCallback callback) {
        // Returns null when no container or view has been bound yet.
        if (mHomeContainer == null || mHomeContainer.getView() == null) {
            return null;
        }
        // Requires the container's view to be a HomeTabView. Any other view type makes this cast
        // throw.
        return ((HomeTabView) mHomeContainer.getView()).captureScreen(callback);
    }

}
