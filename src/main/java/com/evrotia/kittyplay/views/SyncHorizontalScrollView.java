package com.evrotia.kittyplay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Tab strip scroller that shows its left arrow while content lies to the left and its right arrow
 * while content lies to the right (either arrow may be null).
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View mContent;
    private ImageView mLeftArrow;
    private ImageView mRightArrow;
    private int mWindowWidth;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** content is the scrolled layout and windowWidth the visible width it is measured against. */
    public void setSomeParam(Context context, View content, ImageView leftArrow, ImageView rightArrow, int windowWidth) {
        mContent = content;
        mLeftArrow = leftArrow;
        mRightArrow = rightArrow;
        mWindowWidth = windowWidth;
        updateArrows(getScrollX());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateArrows(getScrollX());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateArrows(l);
    }

    private void updateArrows(int scrollX) {
        if (mContent == null) {
            return;
        }
        if (mLeftArrow != null) {
            mLeftArrow.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        }
        if (mRightArrow != null) {
            mRightArrow.setVisibility(scrollX + mWindowWidth < mContent.getWidth() ? View.VISIBLE : View.GONE);
        }
    }
}
