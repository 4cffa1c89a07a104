/*
 * Draws the text, then a 2-pixel outline in the current text colour around the view's edges.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text in a rectangle drawn in the text's colour (tag and filter labels).
 */
public class BorderTextView extends TextView {

    private final Paint paint = new Paint();

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getCurrentTextColor());
        // The stroke is centred on the rectangle, so the 1-pixel inset keeps it all inside the
        // view. The colour is read on each draw, so it follows state changes of the text colour.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
    }
}
