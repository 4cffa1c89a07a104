/*
 * Draws count dots centred in a row, the dot at selection opaque white and the rest
 * half-transparent white.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per banner page, the selected one filled.
 */
public class BannerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        // A new page count starts the highlight on the first dot.
        selection = 0;
        invalidate();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single page, or none, draws no dots.
        if (count <= 1) {
            return;
        }
        float radius = getHeight() / 4f;
        float gap = radius * 3;
        // x is the first dot's centre, with centres 3 radii apart and the row centred. For
        // example, width 200, height 20 and count 3 give radius 5, gap 15 and x 85, so the centres
        // are 85, 100 and 115.
        float x = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? 0xffffffff : 0x80ffffff);
            canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
