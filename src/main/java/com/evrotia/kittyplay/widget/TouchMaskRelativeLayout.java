package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that lets a MarskManager draw over its children and follow the view's drawable
 * state.
 */
public class TouchMaskRelativeLayout extends RelativeLayout {

    private MarskManager mMarskManager = new MarskManager(this);
    
    public TouchMaskRelativeLayout(Context context) {
        super(context);
    }

    public TouchMaskRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The mask is read from XML attributes only when inflated; views built in code need
        // setMaskDrable.
        if (attrs != null) {
            mMarskManager.createMarskDrawable(context, attrs);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the mask ends up on top of them.
        super.dispatchDraw(canvas);
        if (mMarskManager != null) {
            mMarskManager.draw(canvas);
        }
    }
    
    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (mMarskManager != null) {
            mMarskManager.refreshDrawableState();
        }
    }
    
    public void setMaskDrable(Drawable drawable) {
        mMarskManager.setMaskDrable(drawable);
    }
}
