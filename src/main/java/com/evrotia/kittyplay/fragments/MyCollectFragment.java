/*
 * Shows the user's collection list. It makes no network request of its own: isDataReady is always
 * false, and onInitViewBinders binds straight away. Binding points the shared MyCollectMananger at
 * this fragment's MyCollectView and asks it to load. onResume then reloads only if needed, and
 * onDestroy detaches the view from the manager.
 */
package com.evrotia.kittyplay.fragments;

import android.text.TextUtils;

import com.evrotia.kittyplay.detail.FontManager;
import com.evrotia.kittyplay.mycollect.MyCollectMananger;
import com.evrotia.kittyplay.mycollect.MyCollectView;
import com.kittyplay.ex.R;

public class MyCollectFragment extends PageFragment {
    private String mPageTitle;
    private MyCollectView mMyCollectView;
    private MyCollectMananger mMyCollectMananger;

    public static MyCollectFragment newInstance(String name) {
        MyCollectFragment fragment = new MyCollectFragment();
        fragment.setTabName(name);
        return fragment;
    }

    private void setTabName(String name) {
        mPageTitle = name;
    }

    @Override
    protected boolean isDataReady() {
        return false;
    }

    @Override
    protected void onInitViewBinders() {
        // The returned instance is not used; the call is made before the collection view is bound.
        FontManager.getInstance(mContext);
        rebindViews();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.my_collect_view;
    }

    @Override
    protected void requestData() {
        
    }

    @Override
    protected void rebindViews() {
        switchToData();
        mMyCollectView = (MyCollectView)mDataView;
        mMyCollectView.setNavigationManager(mNavigationManager);
        // A progress of -1 is passed to the view before any data is loaded.
        mMyCollectView.loadProgress(-1);
        mMyCollectMananger = MyCollectMananger.getInstance();
        // The manager is a shared instance that outlives this fragment, so it holds a reference to
        // this view until onDestroy clears it.
        mMyCollectMananger.setMyCollectView(mMyCollectView);
        mMyCollectMananger.loadData();
        adjustPaddingTop();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        mMyCollectMananger.loadDataIfNessesary();
    }
    
    @Override
    public void rebindActionBar() {
        // The title is only replaced when newInstance was given a non-empty name.
        if (!TextUtils.isEmpty(mPageTitle)) {
            mPageFragmentHost.updateTitle(mPageTitle);
        }
        mPageFragmentHost.updateTitleType(16);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view from the shared manager so it does not keep this fragment's view after
        // destruction.
        mMyCollectMananger.setMyCollectView(null);
        mMyCollectMananger = null;
    }
}
