package com.evrotia.kittyplay.christmassp;

import android.view.View;

/**
 * Santa shows and starts his frame loop; the quote's sequence is over, so back may now close it.
 */
class ShowSantaTask implements Runnable {
    private final ChristmasLayerView layer;

    ShowSantaTask(ChristmasLayerView layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.santaView.setVisibility(View.VISIBLE);
        layer.handler.post(layer.shakeTask);
        layer.quoteShowing = false;
    }
}
