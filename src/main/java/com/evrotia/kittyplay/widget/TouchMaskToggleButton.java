/*
 * ToggleButton that attaches a MarskManager mask. The mask is loaded from XML by the two-argument
 * constructor, or set later through setMaskDrable. The manager draws after the button's content
 * and refreshes with its drawable state, so the mask can follow pressed and checked changes.
 */
package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class TouchMaskToggleButton extends ToggleButton {

    private MarskManager mMarskManager = new MarskManager(this);
    
    public TouchMaskToggleButton(Context context) {
        super(context);
    }

    public TouchMaskToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            mMarskManager.createMarskDrawable(context, attrs);
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mMarskManager != null) {
            mMarskManager.draw(canvas);
        }
    }
    
    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // Superclass construction runs before the field initializer, so the manager may be null if
        // this is called then.
        if (mMarskManager != null) {
            mMarskManager.refreshDrawableState();
        }
    }
    
    public void setMaskDrable(Drawable drawable) {
        mMarskManager.setMaskDrable(drawable);
    }
}
