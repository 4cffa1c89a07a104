package com.evrotia.kittyplay.christmassp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

/**
 * Draws a MascotSurfaceView's next frame on its surface every FRAME_MILLIS while the view runs and
 * is not paused. stop() waits for the thread to end, so the surface is not drawn after it returns.
 */
class MascotDrawThread implements Runnable {
    private static final long FRAME_MILLIS = 100;

    private final MascotSurfaceView view;
    private final Thread thread;

    MascotDrawThread(MascotSurfaceView view, String name) {
        this.view = view;
        thread = new Thread(this, name);
    }

    void start() {
        thread.start();
    }

    void stop() {
        thread.interrupt();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        while (view.running) {
            if (!view.paused) {
                Canvas canvas = view.holder.lockCanvas();
                if (canvas != null) {
                    try {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        view.drawNextFrame(canvas, view.paint);
                    } finally {
                        view.holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
