/*
 * Tests whether a screen point lies inside a view's on-screen rectangle, widened by a margin on
 * every side.
 */
package com.calnelio.core.ui.util;

import android.view.View;

public class StoreViewUtil {
    public static boolean isInViewArea(float x, float y, View target, float touchMoreThanViewSize) {
        if (target != null) {
            int[] targetLoc = {1, 1};
            // Overwrites both array entries, so the starting values {1, 1} are never read.
            target.getLocationOnScreen(targetLoc);
            final int deltaX = targetLoc[0];
            final int deltaY = targetLoc[1];
            // All edges are inclusive. A view at (100, 200) that is 50 wide, with a margin of 10,
            // accepts x from 90 to 160.
            return x >= deltaX - touchMoreThanViewSize
                    && x <= deltaX + target.getWidth() + touchMoreThanViewSize
                    && y >= deltaY - touchMoreThanViewSize
                    && y <= deltaY + target.getHeight() + touchMoreThanViewSize;
        } else {
            return false;
        }
    }
}
