/*
 * A ScrollView that keeps its position when children or focus ask to be brought on screen;
 * explicit scroll calls and touch scrolling still move it.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never scrolls automatically to bring a child rectangle on screen.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // A zero delta means requests from children to show a rectangle leave the scroll position
        // where it is.
        return 0;
    }
}
