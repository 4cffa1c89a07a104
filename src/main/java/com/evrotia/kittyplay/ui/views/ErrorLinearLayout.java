/*
 * A LinearLayout that turns vertical finger drags on itself into calls to
 * MainLayout.handleVerticalScroll with the distance moved. dispatchTouchEvent records the raw y of
 * each press before children get the event, and onTouchEvent reports a move once it passes the
 * system touch slop, then resets the baseline. onTouchEvent returns true for every event it
 * receives, so moves keep arriving here after a press no child takes. Until setMainLayout is
 * called, moves are measured but not reported.
 */
package com.evrotia.kittyplay.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ErrorLinearLayout extends LinearLayout {

    private MainLayout mainLayout;
    private float lastRawY;
    /**
     * The system touch slop in pixels, scaled for the screen density.
     */
    private int touchSlop;


    public ErrorLinearLayout(Context context) {
        super(context);
        initTouchSlop();
    }

    public ErrorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    @TargetApi(11)
    public ErrorLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop();
    }

    @TargetApi(21)
    public ErrorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTouchSlop();
    }

    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Raw y is in screen coordinates, so the measured distance is not shifted if this
                // layout itself moves on screen.
                lastRawY = ev.getRawY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getRawY() - lastRawY;
                // With a slop of 24 px, a 30 px drag upward gives deltaY -30 and is passed on; a
                // 20 px drag is held back until it grows past the slop.
                if (Math.abs(deltaY) > touchSlop && mainLayout != null) {
                    mainLayout.handleVerticalScroll(deltaY);
                    // Measured from the last scroll, so a slow drag adds up until it passes
                    // touchSlop.
                    lastRawY = event.getRawY();
                }
                break;
        }
        return true;
    }

    public void setMainLayout(MainLayout mainLayout) {
        this.mainLayout = mainLayout;
    }
}
