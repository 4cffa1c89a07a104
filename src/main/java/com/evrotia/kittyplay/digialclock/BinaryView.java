package com.evrotia.kittyplay.digialclock;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws one of two other views, laid out elsewhere, at an offset of its own: the first (given by
 * positionTop) or the second (positionBottom). A subclass picks which one a frame shows.
 */
public class BinaryView extends View {
    private View firstView;
    private View secondView;
    private int firstX, firstY, secondX, secondY;

    public BinaryView(Context context) {
        super(context);
    }

    public void positionTop(View view, int x, int y) {
        firstView = view;
        firstX = x;
        firstY = y;
        invalidate();
    }

    public void positionBottom(View view, int x, int y) {
        secondView = view;
        secondX = x;
        secondY = y;
        invalidate();
    }

    protected void drawFirstView(Canvas canvas, long drawingTime) {
        drawView(canvas, firstView, firstX, firstY);
    }

    protected void drawSecondView(Canvas canvas, long drawingTime) {
        drawView(canvas, secondView, secondX, secondY);
    }

    private static void drawView(Canvas canvas, View view, int x, int y) {
        if (view == null) {
            return;
        }
        int count = canvas.save();
        canvas.translate(x, y);
        view.draw(canvas);
        canvas.restoreToCount(count);
    }
}
