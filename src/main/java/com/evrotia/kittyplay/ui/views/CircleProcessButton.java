/*
 * Draws a white ring with a sign inside chosen by state: a play triangle when idle, a stop square
 * otherwise. Preparing adds a quarter arc that spins by redrawing itself. Playing adds an arc from
 * the top whose length comes from setProgress.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round play button: state 0 idle (play sign), 2 preparing (spinning arc), 3 playing (stop sign
 * with the played share as an arc, see setProgress).
 */
public class CircleProcessButton extends View {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PLAYING = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int state;
    /**
     * Degrees of the progress arc, 0 to 360; cleared whenever the state is set to anything but
     * playing.
     */
    private float sweep;
    /**
     * Start angle of the spinning arc, advanced on each preparing frame.
     */
    private float start;

    public CircleProcessButton(Context context) {
        this(context, null);
    }

    public CircleProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(4);
        setClickable(true);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (state != STATE_PLAYING) {
            sweep = 0;
        }
        invalidate();
    }

    /**
     * Shows progress of total as the played arc.
     */
    public void setProgress(int progress, int total) {
        // Progress is capped at total, and a non-positive total gives no arc. For example, 30 of
        // 120 gives 90 degrees, and 150 of 120 gives a full circle.
        sweep = total <= 0 ? 0 : 360f * Math.min(progress, total) / total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is taken off the radius so the ring and arcs fit inside the view.
        float r = size / 2f - paint.getStrokeWidth();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        if (state == STATE_IDLE) {
            Path play = new Path();
            play.moveTo(cx - r / 3, cy - r / 2);
            play.lineTo(cx + r / 2, cy);
            play.lineTo(cx - r / 3, cy + r / 2);
            play.close();
            canvas.drawPath(play, paint);
        } else {
            canvas.drawRect(cx - r / 3, cy - r / 3, cx + r / 3, cy + r / 3, paint);
            paint.setStyle(Paint.Style.STROKE);
            if (state == STATE_PREPARING) {
                // Each frame moves the arc 10 degrees and asks for another frame 30 ms later, so
                // the arc keeps turning while the state stays preparing; once the state changes,
                // the loop stops.
                start = (start + 10) % 360;
                canvas.drawArc(oval, start, 90, false, paint);
                postInvalidateDelayed(30);
            } else {
                // -90 degrees is the top; the arc grows clockwise from there.
                canvas.drawArc(oval, -90, sweep, false, paint);
            }
        }
    }
}
