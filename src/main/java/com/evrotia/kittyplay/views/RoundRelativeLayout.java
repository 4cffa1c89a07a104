/*
 * Relative layout that clips itself and its children to a rounded rectangle. draw paints the
 * rounded shape into an offscreen layer, then draws the normal content into a second layer whose
 * paint uses SRC_IN. Restoring that layer keeps content only where the shape was drawn. The bounds
 * come from onLayout, so the clip rectangle is empty before the first layout.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import com.evrotia.kittyplay.widget.TouchMaskRelativeLayout;

public class RoundRelativeLayout extends TouchMaskRelativeLayout {
    private final RectF mRoundRect = new RectF();
    /**
     * Corner radius in pixels, 5 by default.
     */
    private float mAdius = 5;
    private final Paint mMaskPaint = new Paint();
    private final Paint mZonePaint = new Paint();

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    private void init() {
        mMaskPaint.setAntiAlias(true);
        // SRC_IN keeps the incoming content only where the layer below already has pixels, that
        // is, inside the rounded rectangle.
        Xfermode mMaskXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        mMaskPaint.setXfermode(mMaskXfermode);

        mZonePaint.setAntiAlias(true);
        mZonePaint.setColor(0xFFFF0000);
    }

    public void setRectAdius(float value) {
        mAdius = value;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        // The layer and shape bounds follow the view's current size.
        mRoundRect.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(mRoundRect, mZonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(mRoundRect, mAdius, mAdius, mZonePaint);
        canvas.saveLayer(mRoundRect, mMaskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
