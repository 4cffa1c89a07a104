/*
 * Draws an image, then a progress bar along its bottom edge whose length follows a value clamped
 * to 0..100. setProgress stores the value and asks for a redraw, and the bar is painted after the
 * image so it lies on top.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image over which a download's progress is drawn as a bar along the bottom (0 to 100).
 */
public class ProcessView extends ImageView {

    private final Paint paint = new Paint();
    private int progress;

    public ProcessView(Context context) {
        this(context, null);
    }

    public ProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff33b5e5);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamping keeps the bar inside the view's width. 150 becomes 100, and -1 becomes 0, which
        // hides the bar.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0) {
            // The bar is a twentieth of the view's height but at least 4 pixels: a 200-pixel view
            // gets 10, a 60-pixel view gets 4.
            float barHeight = Math.max(4, getHeight() / 20f);
            canvas.drawRect(0, getHeight() - barHeight, getWidth() * progress / 100f, getHeight(),
                    paint);
        }
    }
}
