/*
 * Posts a runnable to run after roughly one 60 fps frame, 16 ms in integer division.
 */
package com.evrotia.kittyplay.views.photoview;

import android.view.View;

public class Compat {
    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }
}
