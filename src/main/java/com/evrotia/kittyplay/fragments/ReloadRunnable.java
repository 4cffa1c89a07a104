package com.evrotia.kittyplay.fragments;

/**
 * Reloads the fragment of the error page's JavaScript bridge, on the fragment's handler.
 */
class ReloadRunnable implements Runnable {
    private final PageLoadErrorJavaScriptInterface jsInterface;

    ReloadRunnable(PageLoadErrorJavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        jsInterface.fragment.retry();
    }
}
