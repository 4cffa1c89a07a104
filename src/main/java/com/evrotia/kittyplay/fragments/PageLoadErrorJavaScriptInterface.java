/*
 * A JavaScript bridge exposed to the error page as Page_Load_Error. Its reload call moves from the
 * WebView thread onto the fragment's handler.
 */
package com.evrotia.kittyplay.fragments;

import android.webkit.JavascriptInterface;

class PageLoadErrorJavaScriptInterface implements IJavascriptInterface {
    final LimitedFreeVoteFragment fragment;

    public PageLoadErrorJavaScriptInterface(LimitedFreeVoteFragment fragment) {
        this.fragment = fragment;
    }


    @JavascriptInterface
    public void pageLoadErrorReload() {
        fragment.handler.post(new ReloadRunnable(this));
    }
}
