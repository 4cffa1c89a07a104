/*
 * Shows a remaining time as hours, minutes and seconds, each on a two-digit flip pair. updateTime
 * splits milliseconds into the three values. start posts TickRunnable on the handler once, guarded
 * by running, and stop and reset remove it.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kittyplay.ex.R;

public class CountDownView extends LinearLayout {

    CountDownListener listener;
    private CountDownDoublePageView hoursPage;
    private CountDownDoublePageView minutesPage;
    private CountDownDoublePageView secondsPage;

    Runnable tickRunnable = new TickRunnable(this);

    Handler handler = new Handler();
    boolean running = false;
    long remainingMillis;//剩余的时间

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemaining(long remainingMillis) {
        this.remainingMillis = remainingMillis;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hoursPage = (CountDownDoublePageView) findViewById(R.id.page1);
        minutesPage = (CountDownDoublePageView) findViewById(R.id.page2);
        secondsPage = (CountDownDoublePageView) findViewById(R.id.page3);

        // Tens digits are capped at 9 for hours and 5 for minutes and seconds, so 0..99 and 0..59
        // can be shown.
        hoursPage.setDigits(9, 9);
        minutesPage.setDigits(5, 9);
        secondsPage.setDigits(5, 9);
    }

    final void updateTime(long remainingTime) {
        // For example, 3,725,000 ms gives 1 h, 2 min and 5 s. Hours are not wrapped at 24: at 125
        // hours the tens value 12 is clamped to 9.
        int hours = (int) ((remainingTime / 1000 / 60 / 60));
        int minutes = (int) (remainingTime / 1000 / 60 % 60);
        int seconds = (int) (remainingTime / 1000 % 60);
        hoursPage.setValue(hours);
        minutesPage.setValue(minutes);
        secondsPage.setValue(seconds);
    }

    public void start() {
        // running stops a second start from posting another tick chain.
        if (!running) {
            running = true;
            //开始倒计时
            handler.post(tickRunnable);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setAnimating(boolean animating) {
        secondsPage.setAnimating(animating);
        minutesPage.setAnimating(animating);
        hoursPage.setAnimating(animating);
    }

    /**
     * 重置
     */
    public void reset() {
        // After reset the digit pages no longer flip, because their animations are released, and
        // the listener must be set again.
        remainingMillis = 0;
        stop();
        if (secondsPage != null) {
            secondsPage.release();
        }
        if (minutesPage != null) {
            minutesPage.release();
        }
        if (hoursPage != null) {
            hoursPage.release();
        }
        listener = null;
    }
}
