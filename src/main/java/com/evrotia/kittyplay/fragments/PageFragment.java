/*
 * Base page fragment that wraps each page's layout in a shared content frame and switches it among
 * data, loading, error and blank modes through a LayoutSwitcher. Subclasses supply the layout
 * resource and the hook methods. onCreateView inflates the frame once and reuses it.
 * onActivityCreated binds the host activity, calls onInitViewBinders when the host changes,
 * rebinds the title and may start a title-bar animation. refresh calls requestData, onDataChanged
 * switches to data and rebinds, and onDestroy releases the host, the frame and the switcher.
 */
package com.evrotia.kittyplay.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.evrotia.kittyplay.data.OnDataChangedListener;
import com.evrotia.kittyplay.main.LayoutSwitcher;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.views.ContentFrame;
import com.evrotia.kittyplay.views.TitleBar;
import com.evrotia.kittyplay.views.viewpagerindicator.TitlePageIndicator;
import com.kittyplay.ex.R;

public abstract class PageFragment extends Fragment implements LayoutSwitcher.RetryButtonListener,
        LayoutSwitcher.ErrorButtonListener, OnDataChangedListener {
    private static final String TAG = "PageFragment";
    private static final boolean DEBUG = false;

    /**
     * Each instance starts with an empty argument bundle, so getArguments() returns a bundle even
     * when the creator passed none.
     */
    public PageFragment() {
        setArguments(new Bundle());
    }

    protected Context mContext;
    protected PageFragmentHost mPageFragmentHost;
    protected ContentFrame mContentFrame;
    protected ViewGroup mDataView;
    /**
     * Set by onDataChanged while the fragment is added and by refreshOnResume; cleared by refresh,
     * and by onDataChanged when the fragment is not added.
     */
    protected boolean mRefreshRequired;
    protected LayoutSwitcher mLayoutSwitcher;
    protected NavigationManager mNavigationManager;

    /* title bar animation fade In/Out*/
    private Animation mTitleBarAnimation;
    /**
     * Message code the handler below acts on; titleBarInitAnimation posts it with a delay.
     */
    static final int TITLE_BAR_ANIM_TAG = 11;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * the title-bar animation runs on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == TITLE_BAR_ANIM_TAG) {
                titleBarStartAnimation();
            }
        };
    };

    /*Abstract Methods*/
    protected abstract int getLayoutRes();
    /**
     * Called from onActivityCreated only when the activity differs from the stored host, which is
     * on first creation or after a new activity.
     */
    protected abstract void onInitViewBinders();
    protected abstract void requestData();
    protected abstract void rebindViews();
    /**
     * Subclasses use this to choose between rebinding existing data and loading it, as
     * SearchResultFragment does in onInitViewBinders.
     */
    protected abstract boolean isDataReady();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A reused frame may still have its old parent. It is detached here because returning a view
        // that has a parent would make the fragment manager's addView throw.
        if (mContentFrame != null) {
            ViewGroup parent = (ViewGroup) mContentFrame.getParent();
            if (parent != null) {
                parent.removeView(mContentFrame);
            }
        } else {
            // Inflated with a null parent so the frame can be returned to any container;
            // getLayoutRes is read only here, once per frame.
            mContentFrame = (ContentFrame) inflater.inflate(R.layout.generic_frame, null);
            mContentFrame.setDataLayout(inflater, getLayoutRes(), R.id.page_content);
            mDataView = mContentFrame.getDataLayout();

            // The fragment is passed as both the retry and the error-button listener, so onRetry,
            // onFeedBack and onDownload receive the switcher's button callbacks.
            mLayoutSwitcher = new LayoutSwitcher(mContentFrame,
                                                    R.id.page_content, PageFragment.this,
                                                    PageFragment.this);
        }
        return mContentFrame;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On the first call the stored host is null, so the block always runs then; the cast
        // throws ClassCastException if the activity does not implement PageFragmentHost.
        if (getActivity() != mPageFragmentHost) {
            mPageFragmentHost = (PageFragmentHost) getActivity();
            mContext = getActivity();
            mNavigationManager = mPageFragmentHost.getNavigationManager();
            onInitViewBinders();
        }

        // Runs on every call, even when the binders are not set up again, so the title and the
        // animation are applied again each time the activity is created.
        rebindActionBar();
        titleBarInitAnimation();

        LogPrint.d(TAG, "onActivityCreated=" + getClass().getSimpleName());
    }

    /*
     * title bar animation
     */
    public void titleBarInitAnimation () {
        // Does nothing unless setTitleBarAnim supplied an animation; the bar is hidden first, then
        // shown and animated 150 ms later from the handler.
        if (mTitleBarAnimation != null) {
            TitleBar titleBar = mPageFragmentHost.getTitleBar();
            if (titleBar != null) {
                titleBar.setVisibility(View.INVISIBLE);
            }
            mHandler.sendEmptyMessageDelayed(TITLE_BAR_ANIM_TAG, 150);
        }
    }

    private void titleBarStartAnimation() {
        // The host may have been set to null by onDestroy during the 150 ms delay. Clearing the
        // animation afterwards means it plays only once for each setTitleBarAnim call.
        if (mPageFragmentHost != null) {
            TitleBar titleBar = mPageFragmentHost.getTitleBar();
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.startAnimation(mTitleBarAnimation);
                mTitleBarAnimation = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Because the frame is dropped, any later onCreateView inflates a new frame and creates a
        // new switcher instead of reusing these.
        mPageFragmentHost = null;
        mContentFrame = null;
        mDataView = null;

        if (mLayoutSwitcher != null) {
            mLayoutSwitcher.destroy();
            mLayoutSwitcher = null;
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRetry() {
        refresh();
    }

    @Override
    public void onFeedBack() {
        // mNavigationManager is set only in onActivityCreated, so this callback and onDownload
        // need the activity to have been created.
        mNavigationManager.showFeedback(1, null);
    }

    @Override
    public void onDownload() {
        mNavigationManager.showDownloadFrame();
    }

    @Override
    public void onDataChanged() {
        // With no attached views to update, the refresh flag is cleared instead.
        if (isAdded()) {
            mRefreshRequired = true;

            switchToData();
            rebindViews();
        } else {
            mRefreshRequired = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            rebindActionBar();
            titleBarInitAnimation();
        }
    }

    public void refresh() {
        mRefreshRequired = false;

        if (mNavigationManager != null) {
            // The data layout is shown at once only when the navigation manager reports page type
            // 9 or a StartupFragment is on top; otherwise the current layout mode is kept while
            // requestData runs.
            if (mNavigationManager.getCurrentPageType() == 9
                    || mNavigationManager.getTopFragment() instanceof StartupFragment) {
                switchToData();
            }
        }

        // The title bar's tab container and page indicator are hidden before the data is requested
        // again.
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTabContainerVisibility(View.GONE);
            titleBar.setTitlePageIndicatorVisibility(View.GONE);
        }

        requestData();
    }

    public void refreshOnResume() {
        mRefreshRequired = true;
    }

    public void rebindActionBar() {
        // The base version only prints a line; the subclasses here override it to set the title
        // text and type.
        System.out.println("rebindActionBar");
    }

    protected void switchToBlank() {
        if (mLayoutSwitcher != null) {
            mLayoutSwitcher.switchToBlankMode();
        }
    }

    protected void switchToData() {
        if (mLayoutSwitcher != null) {
            mLayoutSwitcher.switchToDataMode();
        }
    }

    protected void showUserAgreementDialog() {
    }

    protected void switchToError(String errorInfo) {
        if (mLayoutSwitcher != null) {
            mLayoutSwitcher.switchToErrorMode(errorInfo);
        }
    }

    protected void switchToLoading() {
        if (mLayoutSwitcher != null) {
            // The switcher shows the loading layout after a 350 ms delay;
            // switchToLoadingImmediately passes 0 instead.
            mLayoutSwitcher.switchToLoadingDelayed(350);
        }
    }

    protected void switchToLoadingImmediately() {
        if (mLayoutSwitcher != null) {
            mLayoutSwitcher.switchToLoadingDelayed(0);
        }
    }

    /**
     * Returns false, so the key is reported as not handled; subclasses return true to consume it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onTitleGoBack() {
        return false;
    }

    public void setTitleBarAnim(Animation inAnim) {
        this.mTitleBarAnimation = inAnim;
    }

    public TitlePageIndicator getTitlePageIndicator() {
        // Unlike getTitleBar, this has no null check, so it needs an attached host with a title
        // bar.
        return mPageFragmentHost.getTitleBar().getTitlePageIndicator();
    }

    public TitleBar getTitleBar() {
        return mPageFragmentHost != null ? mPageFragmentHost.getTitleBar() : null;
    }

    public int getTitleBarHeight() {
        TitleBar titlebar = getTitleBar();
        return titlebar != null ? titlebar.getHeight() : 0;
    }

    public void setTitleIndicatorVisibility() {
    };

    public void setTitleBarClassBg(boolean classBg) {
        mPageFragmentHost.getTitleBar().setClassBg(classBg);
    }

    protected void adjustPaddingTop() {
        // Posted to the data view so the title bar height is read later instead of during binding,
        // when an unlaid-out view still reports a height of 0.
        mDataView.post(new Runnable() {
            @Override
            public void run() {
                adjustPaddingTopImmediately(true);
            }
        });
    }

    protected void adjustPaddingTopImmediately(boolean fromTitleBar) {
        // A title bar 120 px high gives a top padding of 120; with fromTitleBar false the top
        // padding is reset to 0, and the other sides are always set to 0.
        int titleBarHeight = fromTitleBar ? getTitleBarHeight() : 0;
        if (mDataView != null) {
            mDataView.setPadding(0, titleBarHeight, 0, 0);
        }
    }

    public boolean isOnTop() {
        // Compares identity, so this is true only when this exact instance is the navigation
        // manager's top fragment.
        return mNavigationManager != null && this == mNavigationManager.getTopFragment();
    }

}
