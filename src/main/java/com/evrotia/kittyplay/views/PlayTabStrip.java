/*
 * LinearLayout of tab titles that paints its own decoration: a base line along the bottom, a
 * colored underline under the selected tab that slides between tabs while the pager scrolls, and
 * short vertical separators between titles. PlayTabContainer drives it, feeding onPageScrolled and
 * onPageSelected to move the underline and updateTextViewState to recolor titles. The underline
 * position lives in mIndexForSelection and mSelectionOffset, and each setter invalidates so onDraw
 * repaints from them.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

/**
 * title标签页的指示条
 */
public class PlayTabStrip extends LinearLayout {
    /**
     * Tab under which the underline starts, and how far (0 to 1) it has moved toward the next tab.
     */
    private int mIndexForSelection;
    private float mSelectionOffset;

    private final int mFullUnderlineThickness;
    private final Paint mFullUnderlinePaint;

    private final int mSelectedUnderlineThickness;
    /**
     * Has no color set until setSelectedIndicatorColor is called.
     */
    private final Paint mSelectedUnderlinePaint;

    private final Paint mSideSeparatorPaint;
    private final int mSideSeparatorHeight;
    /**
     * Index last highlighted, -1 until the first call, so repeated calls for the same tab do
     * nothing.
     */
    private int mHightPosition = -1;//记录高亮的标签
    private int mDefaultColor = 0;//默认字体颜色
    private int mHightColor = 0;//快速滑动时的高亮颜色
    public PlayTabStrip(Context context) {
        this(context, null);
    }
    
    public PlayTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; this turns it on so the lines are painted.
        setWillNotDraw(false);

        final Resources res = context.getResources();

        mFullUnderlineThickness = res.getDimensionPixelSize(R.dimen.play_tab_strip_full_underline_height);
        mFullUnderlinePaint = new Paint();
        mFullUnderlinePaint.setColor(res.getColor(R.color.play_tab_strip_bottom));

        mSelectedUnderlineThickness = res.getDimensionPixelSize(R.dimen.play_tab_strip_selected_underline_height);
        mSelectedUnderlinePaint = new Paint();
        
        mSideSeparatorPaint = new Paint();
        mSideSeparatorPaint.setColor(res.getColor(R.color.play_tab_strip_side));
        mSideSeparatorPaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.hairline_separator_thickness));
        mSideSeparatorHeight = res.getDimensionPixelSize(R.dimen.play_tab_strip_vertical_separator);
        mDefaultColor = getContext().getResources().getColor(R.color.play_fg_tabs_default);
        mHightColor = getContext().getResources().getColor(R.color.play_fg_tabs_light);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();

        // Draw the bottom line across the full width
        if (ScreenUtils.getScreentWidth(getContext()) <= getWidth()) {
            canvas.drawRect(0, height - mSelectedUnderlineThickness, getWidth(), height, mFullUnderlinePaint);
        } else {
            canvas.drawRect(0, height - mSelectedUnderlineThickness, ScreenUtils.getScreentWidth(getContext()), height, mFullUnderlinePaint);
        }

        if (childCount > 0) {
            final View selectedTitle = getChildAt(mIndexForSelection);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // Blends the edges linearly toward the next tab. For example, offset 0.25, current tab
            // spanning 0 to 100 and next tab spanning 100 to 250 gives left 25 and right 137.
            if (mSelectionOffset > 0f && mIndexForSelection < (getChildCount() - 1)) {
                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(mIndexForSelection + 1);
                left = (int) (mSelectionOffset * nextTitle.getLeft() +
                        (1.0f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * nextTitle.getRight() +
                        (1.0f - mSelectionOffset) * right);
            }
            canvas.drawRect(left, height - mSelectedUnderlineThickness, right, height, mSelectedUnderlinePaint);
        } else {
            canvas.drawRect(0, height - mSelectedUnderlineThickness, getWidth(), height, mFullUnderlinePaint);
        }
        // Vertical separators between the titles
        for (int i = 1; i < childCount; i++) {
            View child = getChildAt(i);
            final int top = child.getPaddingTop();
            // Centers the separator in the child's padded content area. For example, height 48,
            // top and bottom padding of 8 and a separator of 16 give a line from y 16 to 32,
            // centered on 24.
            final int bottom = top + (child.getHeight() - top - child.getPaddingBottom()) / 2 - mSideSeparatorHeight / 2;
            canvas.drawLine(child.getLeft(), bottom, child.getLeft(), bottom + mSideSeparatorHeight, mSideSeparatorPaint);
        }
    }

    /*
     * 高亮指定位置的标签,其余标签恢复默认样式
     */
    public void updateTextViewState(int position){
    	// All TextViews are reset first, then the target is made bold and highlighted. A position
    	// with no TextView leaves every title plain but is still recorded.
    	if (mHightPosition != position) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof TextView) {
                    TextView textView = (TextView)getChildAt(i);
                    textView.setTextColor(mDefaultColor);
                    textView.setTypeface(Typeface.DEFAULT);
                }
                
            }
            
            if (getChildAt(position) instanceof TextView) {
                TextView textView = (TextView)getChildAt(position);
                textView.setTextColor(mHightColor);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            
            mHightPosition = position;
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndexForSelection = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    /**
     * Resets the offset so the underline sits fully under the selected tab; title colors are left
     * to updateTextViewState.
     */
    public void onPageSelected(int position) {
        mIndexForSelection = position;
        mSelectionOffset = 0.0f;
        invalidate();        
    }
    
    public void setSelectedIndicatorColor(int color) {
        mSelectedUnderlinePaint.setColor(color);
        invalidate();  
    }
}
