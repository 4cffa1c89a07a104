package com.evrotia.kittyplay.christmassp;

import android.view.View;

/**
 * The quote comes in: the shake prompt goes and the quote panel fades in. The end of the fade-in
 * brings Santa.
 */
class StartFadeInTask implements Runnable {
    private final ChristmasLayerView layer;

    StartFadeInTask(ChristmasLayerView layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.shakeLayout.setVisibility(View.GONE);
        layer.santaThreeLayout.setVisibility(View.VISIBLE);
        layer.santaThreeLayout.startAnimation(layer.fadeInAnim);
    }
}
