/*
 * Reads the default display's width and height in pixels through the window manager and returns
 * them as a two-element array, width first.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtils {

    public static int[] getDisplaySize(Context context) {
        int[] displaySize = new int[2];
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        displaySize[0] = display.getWidth();
        displaySize[1] = display.getHeight();
        return displaySize;
    }

}
