package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

/**
 * Banner pages that flip by themselves; its touches go to the detector it is given (swipes and
 * taps).
 */
public class BannerFlipper extends ViewFlipper {

    private GestureDetector detector;

    public BannerFlipper(Context context) {
        super(context);
    }

    public BannerFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDetector(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector != null) {
            detector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
