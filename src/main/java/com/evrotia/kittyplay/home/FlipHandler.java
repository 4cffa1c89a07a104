package com.evrotia.kittyplay.home;

import android.os.Handler;
import android.os.Message;

/**
 * Timing of a CountDownPageView's flip. 1: the flip's time is over, so the page may flip again
 * (unless its animation is off). 2: a value that came during a flip is shown without one.
 */
class FlipHandler extends Handler {
    private final CountDownPageView page;

    FlipHandler(CountDownPageView page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            page.idle = page.animating;
        } else if (msg.what == 2) {
            page.updateImages();
        }
    }
}
