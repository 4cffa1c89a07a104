package com.evrotia.kittyplay.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The vote page's web client: the spinner shows while a page loads, and a failed load shows the
 * bundled error page.
 */
class VoteWebViewClient extends WebViewClient {
    private final LimitedFreeVoteFragment fragment;

    VoteWebViewClient(LimitedFreeVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment.progressView != null) {
            fragment.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        fragment.showLoadError(failingUrl);
    }
}
