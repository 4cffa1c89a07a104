/*
 * Scales the drawing of all children by mScaleFactor around the screen centre taken from
 * ScreenUtils, not the view's own bounds; layout and touch handling are unaffected.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.utils.ScreenUtils;

public class ZoomableLinearLayout extends LinearLayout {

    /**
     * 缩放系数
     */
    private float mScaleFactor = 1f;

    public ZoomableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        final int width = ScreenUtils.sScreenWidth / 2;
        final int height = ScreenUtils.sScreenHeight / 2;
        // The save/restore pair keeps the scale from leaking into later drawing on the same
        // canvas.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(mScaleFactor, mScaleFactor, width, height);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * 设置缩放系数
     * 
     * @param pScaleFactor
     */
    public void setScaleFactor(final float pScaleFactor) {
        // The setter does not invalidate, so the new factor shows on the next draw; 1f means no
        // scaling.
        mScaleFactor = pScaleFactor;
    }

}
