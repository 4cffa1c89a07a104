package com.evrotia.kittyplay.home;

import android.view.View;

/**
 * Hides a CountDownPageView's turned card once its flip has ended; the still halves show the
 * digit.
 */
class FlipEndRunnable implements Runnable {
    private final CountDownPageView page;

    FlipEndRunnable(CountDownPageView page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.flipView.setVisibility(View.INVISIBLE);
    }
}
