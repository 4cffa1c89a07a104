/*
 * Shows the main screen view as a tab page, sized to fill its parent and placed below the action
 * bar. newInstance stores the tab title, and rebindActionBar later passes it to the host.
 * onActivityCreated records the activity and binds the views, and onDestroy tells the main screen
 * view it was removed. Data is always reported ready, so nothing is requested.
 */
package com.evrotia.kittyplay.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.calnelio.store.main.MainScreenFragment;
import com.kittyplay.ex.R;

public class AppFragment extends PageFragment {
    private MainScreenFragment mMainScreenView;
    private Context mContext;
    private String mPageTitle;

    /**
     * The title is kept only in a field, where rebindActionBar reads it.
     */
    public static AppFragment newInstance(String title) {
        AppFragment app = new AppFragment();
        app.setTabName(title);
        return app;
    }

    public void setTabName(String title) {
        mPageTitle = title;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        rebindViews();
    }

    @Override
    protected boolean isDataReady() {
        // Always true; requestData and onInitViewBinders do nothing.
        return true;
    }

    @Override
    protected void onInitViewBinders() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.tabs_app;
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateTitle(mPageTitle);
        mPageFragmentHost.updateTitleType(17);
    }

    @Override
    protected void rebindViews() {
        switchToData();
        // The cast requires the data view to be a MainScreenFragment, or it throws
        // ClassCastException.
        mMainScreenView = (MainScreenFragment) mDataView;
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mMainScreenView.setLayoutParams(flp);
        // Leave room for the action bar above the content
        if (Build.VERSION.SDK_INT >= 11) {
            flp.topMargin = getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
        } else {
            adjustPaddingTop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on rebindViews having run from onActivityCreated to assign mMainScreenView.
        mMainScreenView.onRemove();
    }
}
