/*
 * Runnable that sets Santa's view back to his first frame; HideSantaTask posts it when the layer
 * closes.
 */
package com.evrotia.kittyplay.christmassp;

import com.kittyplay.ex.R;

/**
 * Santa back on his first frame.
 */
class ResetSantaTask implements Runnable {
    private final ChristmasLayerView layer;

    ResetSantaTask(ChristmasLayerView layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.santaView.setBackgroundResource(R.drawable.christmas_layer_santa_1);
    }
}
