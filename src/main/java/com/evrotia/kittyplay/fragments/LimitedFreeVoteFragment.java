/*
 * Shows a web page in a WebView, with the tag as the title bar text. The factory stores the URL
 * and tag. The initWebView hook finds the views and turns on JavaScript, storage and cookies, and
 * onActivityCreated then loads the URL. showLoadError swaps in a bundled error page. That page's
 * reload button calls back into Java through a JavaScript bridge, which posts through the
 * fragment's handler to get off the WebView's background thread.
 */
package com.evrotia.kittyplay.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.main.PageCallback;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.views.RotateView;
import com.kittyplay.ex.R;

import java.io.IOException;
import java.io.InputStream;

public class LimitedFreeVoteFragment extends BaseFragment implements PageCallback {

    WebView webView;
    RotateView progressView;
    private String url;
    private String tag;
    private WebViewClient webViewClient = new VoteWebViewClient(this);
    /**
     * Bound to the thread that constructs the fragment. JavaScript bridge methods run on a WebView
     * background thread and post their work through this handler.
     */
    Handler handler = new Handler();

    /**
     * setUrl and setTag must be called before onActivityCreated, because that is where the URL is
     * loaded and the tag becomes the title.
     */
    public static LimitedFreeVoteFragment newInstance(String tag, String url) {
        LimitedFreeVoteFragment fragment = new LimitedFreeVoteFragment();
        fragment.setUrl(url);
        fragment.setTag(tag);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView.loadUrl(url);
        // isErrorPage returns false in this class, so the loading indicator and the title are set
        // unless an override picks the error branch.
        if (this.isErrorPage()) {
            this.onErrorShown();
        } else {
            showLoading();
            this.onLoadStart();
            reportPageShow();
        }
    }

    protected boolean isErrorPage() {
        return false;
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {

        // rootView must already hold the layout from getLayoutId, since both views are looked up
        // in it.
        progressView = (RotateView) rootView.findViewById(R.id.progerss_bar);
        webView = (WebView) rootView.findViewById(R.id.limited_free_vote_view);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setAppCacheEnabled(true);
        // 1024 * 1024 * 2 = 2,097,152 bytes for the application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 2);
        webSettings.setDatabaseEnabled(true);
        // getDir creates the private directory when it is absent, so the path names an existing
        // folder.
        webSettings.setDatabasePath(MainApp.getInstance().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(MainApp.getInstance().getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);

        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void reportPageShow() {
        titleBar.setTitle(tag);
        titleBar.setTitleType(11);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.limited_free_vote;
    }

    @Override
    protected void onLoadStart() {

    }

    @Override
    protected void onErrorShown() {
    }

    /**
     * Does nothing while webView is null, that is, before initWebView has run.
     */
    @SuppressLint("SetJavaScriptEnabled")
    final void showLoadError(String url) {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(
                    new PageLoadErrorJavaScriptInterface(this),
                    "Page_Load_Error");
            // The texts come from resources, so the error page follows the app's language.
            String networkErrorStr = context.getResources().getString(R.string.app_name);
            String networkErrorTip = context.getResources().getString(R.string.newwork_error_tip);
            String reloadBtnStr = context.getResources().getString(R.string.kittyplay_html_error_reload);
            try {
                InputStream is = context.getAssets().open("load_error/html/error.html");
                String loadDataSync = FileUtils.readFileContent(is);
                // Appended after the page markup so the script runs once page_error_reason and
                // reload_btn exist. It fills in the tip, the page title and the button label.
                String languagePart = "<script>(function(){document.getElementById('page_error_reason')."
                        + "innerText='" + networkErrorTip + "';"
                        + "window.document.title='" + networkErrorStr + "';"
                        + "document.getElementById('reload_btn').innerText='" + reloadBtnStr + "';"
                        + "})(window);</script>";
                loadDataSync += languagePart;
                // The fragment's URL is both the base URL and the history URL, so relative paths
                // inside the error page resolve against it.
                webView.loadDataWithBaseURL(this.url, loadDataSync, "text/html", "UTF-8",
                        this.url);
            } catch (IOException e) {
                //an exception occurred when asset file reading
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the current page. Before initWebView has run, nothing happens.
     */
    @Override
    public void retry() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
