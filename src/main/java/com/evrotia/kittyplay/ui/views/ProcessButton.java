/*
 * Draws a download button whose text and background follow one progress value. setProgress picks
 * the text and asks for a redraw. onDraw then paints a translucent rectangle from the left edge,
 * sized by progress, under the button's own drawing. A text replaced through a setter shows only
 * at the next setProgress call.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Download button that fills with the download's progress: 0 shows the normal text, 1 to 99 the
 * percentage over a partly filled background, 100 the complete text and -1 (failed) the error
 * text.
 */
public class ProcessButton extends Button {

    private final Paint progressPaint = new Paint();
    private CharSequence normalText = "Download";
    private CharSequence completeText = "Apply";
    private CharSequence errorText = "Retry";
    private int progress;

    public ProcessButton(Context context) {
        this(context, null);
    }

    public ProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(0x5533b5e5);
        // A button built in code, or inflated from XML without text, starts with the normal text;
        // text given in XML is kept.
        if (attrs == null || getText().length() == 0) {
            setText(normalText);
        }
    }

    public void setNormalText(CharSequence text) {
        normalText = text;
    }

    public void setCompleteText(CharSequence text) {
        completeText = text;
    }

    public void setErrorText(CharSequence text) {
        errorText = text;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Negative values are tested first, so any value below 0 shows the error text, and
        // anything from 100 up shows the complete text. For example, 42 shows "42%".
        if (progress < 0) {
            setText(errorText);
        } else if (progress == 0) {
            setText(normalText);
        } else if (progress >= 100) {
            setText(completeText);
        } else {
            setText(progress + "%");
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0 && progress < 100) {
            // This uses the same 1 to 99 range as the percentage text. A button 200 wide at
            // progress 30 fills 60 pixels. The fill is drawn before super.onDraw, so the text sits
            // on top of it.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
