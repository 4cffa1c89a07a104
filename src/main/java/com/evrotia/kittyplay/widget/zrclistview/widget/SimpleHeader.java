package com.evrotia.kittyplay.widget.zrclistview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

/**
 * The pull-to-refresh header that ZrcListView draws above its first row: a ring of dots that grows
 * with the pull, spins while refreshing, and then the message the refresh ended with.
 */
public class SimpleHeader {
    private static final int DOTS = 8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor = 0xff666666;
    private int mCircleColor = 0xff33bbee;
    private int mHeight;
    private boolean mSpinning;
    private String mMessage;

    public SimpleHeader(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mHeight = (int) (56 * density);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /** The pull (in px) past which releasing starts a refresh, and the room kept while it runs. */
    public void setHeight(int height) {
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    /** spinning: a refresh is running; message: shown once it ended (null while pulling). */
    void setState(boolean spinning, String message) {
        mSpinning = spinning;
        mMessage = message;
    }

    /** Draws into the given box; returns true while it spins and needs the next frame. */
    boolean draw(Canvas canvas, int left, int top, int right, int bottom) {
        int shown = bottom - top;
        if (shown <= 0 || mHeight <= 0) {
            return false;
        }
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        float cx = (left + right) / 2f;
        float cy = bottom - Math.min(shown, mHeight) / 2f;
        if (mMessage != null) {
            mPaint.setColor(mTextColor);
            canvas.drawText(mMessage, cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        } else {
            float ring = mHeight / 4f;
            float dot = Math.max(1f, ring / 4f);
            int first = mSpinning ? (int) (SystemClock.uptimeMillis() / 80 % DOTS) : 0;
            int count = mSpinning ? DOTS : Math.min(DOTS, DOTS * shown / mHeight);
            mPaint.setColor(mCircleColor);
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * (first + i) / DOTS - Math.PI / 2;
                mPaint.setAlpha(mSpinning ? 255 * (i + 1) / DOTS : 255);
                canvas.drawCircle(cx + (float) (ring * Math.cos(angle)), cy + (float) (ring * Math.sin(angle)), dot, mPaint);
            }
        }
        canvas.restore();
        return mSpinning && mMessage == null;
    }
}
