/*
 * Wraps ViewPager touch handling so that an IllegalArgumentException thrown inside it is printed
 * and swallowed instead of escaping.
 */
package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        // While a fake drag runs, touches are never intercepted.
        if (!isFakeDragging()) {
            try {
                // If this throws, intercepted keeps its false value.
                intercepted = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // An event that threw is reported as not handled.
            return false;
        }
    }


}
