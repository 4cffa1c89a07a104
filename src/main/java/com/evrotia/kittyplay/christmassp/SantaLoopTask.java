/*
 * Self-reposting runnable that switches Santa's background between two frames every 300 ms on the
 * layer's handler. It stops reposting once Santa is no longer visible.
 */
package com.evrotia.kittyplay.christmassp;

import android.view.View;

import com.kittyplay.ex.R;

/**
 * Santa's frame loop: the next frame every FRAME_MILLIS while Santa is shown.
 */
class SantaLoopTask implements Runnable {
    private static final long FRAME_MILLIS = 300;
    private static final int[] FRAMES = {
            R.drawable.christmas_layer_santa_1,
            R.drawable.christmas_layer_santa_2 };

    private final ChristmasLayerView layer;
    private int frame;

    SantaLoopTask(ChristmasLayerView layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        if (layer.santaView.getVisibility() != View.VISIBLE) {
            return;
        }
        // frame starts at 0, so the first run shows FRAMES[1]; the modulo then wraps 2 back to 0.
        frame = (frame + 1) % FRAMES.length;
        layer.santaView.setBackgroundResource(FRAMES[frame]);
        layer.handler.postDelayed(this, FRAME_MILLIS);
    }
}
