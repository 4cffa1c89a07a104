/*
 * Shows a two-digit number by passing its tens and ones to two flip-card digits found after
 * inflation. Limits, animation mode and release are forwarded to both digits.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kittyplay.ex.R;

public class CountDownDoublePageView extends RelativeLayout {

    private CountDownPageView tensPage;
    private CountDownPageView onesPage;
    /**
     * -1 means no value yet, so the first setValue with 0 or more reaches both digits.
     */
    private int value = -1;

    public CountDownDoublePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tensPage = (CountDownPageView) findViewById(R.id.page11);
        onesPage = (CountDownPageView) findViewById(R.id.page22);

    }

    /**
     * Repeated values are skipped. For example, 37 sends 3 to the tens page and 7 to the ones
     * page.
     */
    public void setValue(int value) {
        if (this.value != value) {
            this.value = value;
            tensPage.setValue(this.value / 10);
            onesPage.setValue(this.value % 10);
        }


    }

    public void setDigits(int tens, int ones) {
        tensPage.setMax(tens);
        onesPage.setMax(ones);
    }

    public void setAnimating(boolean animating) {
        tensPage.setAnimating(animating);
        onesPage.setAnimating(animating);
    }

    public void release() {
        if (tensPage != null) {
            tensPage.release();
        }
        if (onesPage != null) {
            onesPage.release();
        }
    }

}
