package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical content layout of a list screen whose first child (the header) scrolls away when the
 * list below is dragged up and comes back when it is dragged down.
 */
public class MainLayout extends LinearLayout {

    public MainLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Moves the content by deltaY (negative: up), within the height of the header.
     */
    public void handleVerticalScroll(float deltaY) {
        View header = getChildCount() > 1 ? getChildAt(0) : null;
        int max = header == null ? 0 : header.getHeight();
        int y = Math.round(getScrollY() - deltaY);
        scrollTo(0, Math.max(0, Math.min(max, y)));
    }
}
