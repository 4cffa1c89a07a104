/*
 * Draws a 270-degree round-capped arc whose start angle comes from the uptime clock, so it makes
 * one full turn per second whatever the frame rate. It asks for the next frame only while shown,
 * so drawing keeps it animating and the loop stops once it is hidden.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading spinner: an arc that turns once a second while the view is shown.
 */
public class RotateView extends View {
    private static final int DEFAULT_SIZE_DP = 36;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xff33bbee);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 36 dp, which is 72 px at density 2. resolveSize then fits it to the
        // parent's limits.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc uses the shorter side of the padded area, so it stays circular in a non-square
        // view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10;
        mPaint.setStrokeWidth(stroke);
        // This centres the square in the padded area and insets it by the stroke width, keeping
        // the thick round-capped stroke inside the bounds. For example, a 72 px square with no
        // padding gives a 7.2 px stroke and an oval from 7.2 to 64.8.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke;
        mOval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        // The uptime modulo 1000 gives the time within the current second. For example, 1250 ms
        // leaves 250, which gives 90 degrees.
        float angle = SystemClock.uptimeMillis() % 1000 * 360f / 1000;
        canvas.drawArc(mOval, angle, 270, false, mPaint);
        // The redraw loop stops while the view or an ancestor is hidden, and starts again only
        // when the view is next drawn.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
