/*
 * Draws only one of its two child views during a flip, picking the second once the attached
 * Rotate3dAnimation is past its halfway point.
 */
package com.evrotia.kittyplay.digialclock;

import android.content.Context;
import android.graphics.Canvas;

/**
 * 这个类主要是从一个view翻到另一个view时显示一个中间动画,原理是将下一个view的笔记在第一个view上画在第一个view的上半部
 * ,及时是第一个view翻起来不花的时候只显示前一个view，翻起一半是显示下一个view
 */
public class PageFlipView extends BinaryView {

    public PageFlipView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        long drawingTime = getDrawingTime();
        // With no animation attached, no child is drawn. Any animation that is attached must be a
        // Rotate3dAnimation, or this cast fails.
        final Rotate3dAnimation animation = (Rotate3dAnimation) getAnimation();
        if (animation != null)
            if (animation.getDrawingBackface())
                drawSecondView(canvas, drawingTime);
            else
                drawFirstView(canvas, drawingTime);
    }
}
