/*
 * FrameLayout that gives its mask to a MarskManager: the mask comes from XML attributes in the
 * two-argument constructor, or later from setMaskDrable. The manager draws after the children, so
 * its output lands on top, and is refreshed whenever the drawable state refreshes.
 */
package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TouchMaskFrameLayout extends FrameLayout {

    private MarskManager mMarskManager = new MarskManager(this);
    
    public TouchMaskFrameLayout(Context context) {
        super(context);
    }

    public TouchMaskFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            mMarskManager.createMarskDrawable(context, attrs);
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Unlike the other mask views, any exception from drawing the children or the mask is
        // printed and swallowed here.
        try {
            super.dispatchDraw(canvas);
            if (mMarskManager != null) {
                mMarskManager.draw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // Field initializers run only after the superclass constructor returns, so a call made
        // from inside that constructor would find the manager null.
        if (mMarskManager != null) {
            mMarskManager.refreshDrawableState();
        }
    }
    
    public void setMaskDrable(Drawable drawable) {
        mMarskManager.setMaskDrable(drawable);
    }

}
