/*
 * Page that uses a SearchView as its data layout and forwards lifecycle and back navigation to it.
 * onCreateView gives the view the MainActivity title bar, the entrance type and the navigation
 * manager, then calls its onCreateView. onInitViewBinders shows the data layout at once, since no
 * request is made. The back key and the title back button first let the search view reset, and
 * cleanup of music playback follows a reset. Pausing and destroying also clean up playback, and
 * destroying re-initializes the main title bar.
 */
package com.evrotia.kittyplay.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.MainActivity;
import com.evrotia.kittyplay.music.MusicPlayerManager;
import com.evrotia.kittyplay.search.SearchView;
import com.evrotia.kittyplay.views.TitleBar;
import com.kittyplay.ex.R;

public class SearchFragment extends PageFragment {
    private SearchView mSearchView;
    private int mEntrance;

    public SearchFragment() {
    }

    /**
     * The content argument is not stored, so mEntrance keeps its default of 0.
     */
    public static SearchFragment newInstance(String content) {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    public static SearchFragment newInstance(int entrance) {
        SearchFragment fragment = new SearchFragment();
        fragment.setEntrance(entrance);
        return fragment;
    }

    public void setEntrance(int entrance) {
        this.mEntrance = entrance;
    }

    @Override
    protected boolean isDataReady() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Relies on the search_view layout being a SearchView; the cast throws otherwise.
        mSearchView = (SearchView) mDataView;

        // When the activity is not a MainActivity, the view gets no title bar, entrance type or
        // navigation manager, but its onCreateView still runs.
        if (getActivity() instanceof MainActivity) {
            MainActivity main = (MainActivity) getActivity();
            TitleBar titlebar = main.getTitleBar();
            mSearchView.setTitleBar(titlebar);
            mSearchView.setEntranceTypeId(mEntrance);
            mSearchView.setNavigationManager(main.getNavigationManager());
        }

        mSearchView.onCreateView();
        return view;
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void onInitViewBinders() {
        switchToData();
        setTitleBarClassBg(true);
        adjustPaddingTop();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.search_view;
    }

    /**
     * Replaces the base refresh entirely: it does not clear mRefreshRequired or call requestData,
     * and only shows the data layout and refreshes the search view.
     */
    @Override
    public void refresh() {
        switchToData();

        if (mSearchView != null) {
            mSearchView.refresh();
        }
    }

    @Override
    protected void rebindViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSearchView != null) {
            mSearchView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Music playback is cleaned up on every pause, before the search view pauses.
        MusicPlayerManager.getInstance(mContext).cleanup();

        if (mSearchView != null) {
            mSearchView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSearchView != null) {
            mSearchView.onDestroy();
        }

        MusicPlayerManager.getInstance(mContext).cleanup();
        // Uses getActivity instead of the host field, which super.onDestroy has already set to
        // null; mContext is still set, so the music cleanup above works.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).initTitleBar();
        }
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateTitle("");
        // The title is set to an empty string with title type 4.
        mPageFragmentHost.updateTitleType(4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = mSearchView.reset();
            if (flag) {
                MusicPlayerManager.getInstance(mContext).cleanup();
            }
        }
        // Returns true when the search view's reset consumed the back key, and otherwise returns
        // the base result, which is false.
        return !flag ? super.onKeyDown(keyCode, event) : flag;
    }

    @Override
    public boolean onTitleGoBack() {
        boolean flag = mSearchView.reset();
        if (flag) {
            MusicPlayerManager.getInstance(mContext).cleanup();
        }
        // A title back press is consumed only when the search view reset; otherwise the base
        // method returns false.
        return flag ? flag : super.onTitleGoBack();
    }

    @Override
    public void switchToError(String errorInfo) {
        super.switchToError(errorInfo);
    }
}
