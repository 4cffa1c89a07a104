package com.evrotia.kittyplay.christmassp;

/**
 * Closing after a quote: Santa's loop stops, he goes back to his first frame and the layer fades
 * out (the end of the fade-out resets and hides it).
 */
class HideSantaTask implements Runnable {
    private final ChristmasLayerView layer;

    HideSantaTask(ChristmasLayerView layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.handler.removeCallbacks(layer.shakeTask);
        layer.handler.post(layer.resetSantaTask);
        layer.startAnimation(layer.fadeOutAnim);
    }
}
