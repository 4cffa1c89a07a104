package com.evrotia.kittyplay.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.views.TitleBar;
import com.kittyplay.ex.R;

/**
 * A page with its own layout (getLayoutId) and a web view set up by initWebView once the layout
 * is inflated. titleBar is the host's (a PageFragmentHost) from onActivityCreated on.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected View rootView;
    protected TitleBar titleBar;

    protected abstract int getLayoutId();

    protected abstract void initWebView();

    protected abstract void onLoadStart();

    protected abstract void onErrorShown();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initWebView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar = ((PageFragmentHost) getActivity()).getTitleBar();
    }

    /**
     * Shows the layout's loading view (id progerss_bar); the page hides it when loaded.
     */
    protected void showLoading() {
        View loading = rootView.findViewById(R.id.progerss_bar);
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }
}
