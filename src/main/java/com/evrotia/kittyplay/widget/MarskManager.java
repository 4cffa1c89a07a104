package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.kittyplay.ex.R;

/**
 * Draws a mask over a TouchMask* view that follows the view's drawable state, so a pressed view
 * shows its mask on top of its content.
 */
public class MarskManager {
    private final View mView;
    private Drawable mMask;

    public MarskManager(View view) {
        mView = view;
    }

    /**
     * Takes the mask from the maskDrawable attribute; without one, a translucent dark layer shown
     * only while the view is pressed.
     */
    public void createMarskDrawable(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchMask);
        Drawable mask = a.getDrawable(R.styleable.TouchMask_maskDrawable);
        a.recycle();
        if (mask == null) {
            StateListDrawable pressed = new StateListDrawable();
            pressed.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0x33000000));
            mask = pressed;
        }
        setMaskDrable(mask);
    }

    public void setMaskDrable(Drawable drawable) {
        mMask = drawable;
        refreshDrawableState();
    }

    public void refreshDrawableState() {
        if (mMask != null) {
            mMask.setState(mView.getDrawableState());
            mView.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        if (mMask != null) {
            mMask.setBounds(0, 0, mView.getWidth(), mView.getHeight());
            mMask.draw(canvas);
        }
    }
}
