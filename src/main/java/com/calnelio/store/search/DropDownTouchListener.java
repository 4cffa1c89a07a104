package com.calnelio.store.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a view so that taps on it are swallowed instead of reaching the views underneath.
 */
class DropDownTouchListener implements View.OnTouchListener{

    final DropDownBoxFragment fragment;

    DropDownTouchListener(DropDownBoxFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Consumes every touch so it does not reach the views below.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
