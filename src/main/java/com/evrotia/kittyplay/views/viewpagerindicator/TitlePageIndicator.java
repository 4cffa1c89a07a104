/*
 * Draws the pager's page titles as a horizontal strip centred on the pager's fractional position,
 * with a footer line, an optional underline, and taps on the neighbouring titles turned into page
 * changes. setViewPager makes the indicator the pager's page-change listener. The scroll callbacks
 * then update mCurrentPage and mPageOffset, which onDraw reads to place every title, and each
 * callback is passed on to the listener given to setOnPageChangeListener. spacing() fixes the
 * distance between title centres for both drawing and tap hit-testing, so the two always agree.
 */
package com.evrotia.kittyplay.views.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the pager's page titles in a row that follows the swipe, the current one centred in the
 * selected colour, over a footer line; with the Underline style the current title is underlined.
 * Tapping a title beside the centre one pages to it.
 */
public class TitlePageIndicator extends View implements PageIndicator {

    public enum IndicatorStyle {
        Underline
    }

    /**
     * Colour of every title that is not within half a spacing of the centre.
     */
    private static final int TEXT_COLOR = 0xff999999;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * Fraction of the way from mCurrentPage towards the next page, as onPageScrolled reports it;
     * onDraw places titles at mCurrentPage + mPageOffset.
     */
    private float mPageOffset;
    /**
     * onPageSelected only moves the strip while this is idle, so a selection made in mid-swipe
     * does not jump ahead of the scroll callbacks still animating.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private IndicatorStyle mFooterIndicatorStyle;
    private int mSelectedColor = 0xff33bbee;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFooterPaint = new Paint();
    private final float mFooterLineHeight;
    private final float mUnderlineHeight;
    private final float mTitlePadding;

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in pixels scaled by density; on a density of 2 the footer line is 2 px, the
        // underline 6 px and the title padding 24 px.
        float density = getResources().getDisplayMetrics().density;
        mFooterLineHeight = density;
        mUnderlineHeight = 3 * density;
        mTitlePadding = 12 * density;
        // Uses scaledDensity so the 15sp title size follows the user's font scale.
        mTextPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mFooterPaint.setColor(mSelectedColor);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Setting the same pager again does nothing, so the listener is not installed twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Clears the old pager's listener so that pager no longer moves this indicator.
            mViewPager.setOnPageChangeListener(null);
        }
        mViewPager = view;
        // The pager keeps a single listener set this way, so other code that needs page events
        // registers through this indicator's setOnPageChangeListener and receives them forwarded.
        view.setOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // The pager must be attached first, because setCurrentItem calls through mViewPager.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // Stored at once so the next draw shows the new page before any scroll callback arrives.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Titles are read from the adapter on every draw, so a redraw is all a data change needs.
        invalidate();
    }

    public void setFooterIndicatorStyle(IndicatorStyle style) {
        mFooterIndicatorStyle = style;
        invalidate();
    }

    /**
     * Affects title text only; the footer paint took the selected colour once in the constructor
     * and changes only through setFooterColor.
     */
    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    public void setFooterColor(int color) {
        mFooterPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left one of the two pages in view and positionOffset its fraction
        // towards the right one, so the strip tracks the finger continuously.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPageOffset = 0;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored so that onPageSelected can tell a settled selection from one made mid-scroll.
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    private int pageCount() {
        // Zero pages without a pager or adapter; onDraw and onTouchEvent stop early on zero.
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private String title(int page) {
        CharSequence title = mViewPager.getAdapter().getPageTitle(page);
        // A null title is drawn as an empty string.
        return title == null ? "" : title.toString();
    }

    /** Distance between the centres of neighbouring titles. */
    private float spacing() {
        float widest = 0;
        for (int i = 0; i < pageCount(); i++) {
            widest = Math.max(widest, mTextPaint.measureText(title(i)));
        }
        // Example: a 300 px wide view, widest title 80 px and 12 px padding give max(100, 104) =
        // 104 px between centres.
        return Math.max(getWidth() / 3f, widest + 2 * mTitlePadding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // One line of text plus one title padding, the underline and the footer line; resolveSize
        // keeps the result within the parent's height constraint.
        int height = (int) (fm.descent - fm.ascent + mTitlePadding + mUnderlineHeight + mFooterLineHeight);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float position = mCurrentPage + mPageOffset;
        float spacing = spacing();
        float centre = getWidth() / 2f;
        float bottom = getHeight() - getPaddingBottom();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the text vertically between the top padding and the top of the underline band;
        // ascent is negative, so subtracting half of ascent + descent shifts the baseline down to
        // the text's middle.
        float baseline = (getPaddingTop() + bottom - mUnderlineHeight) / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < count; i++) {
            // Example: centre 150, spacing 104 and position 2.25 put title 3 at 150 + 0.75 × 104 =
            // 228.
            float x = centre + (i - position) * spacing;
            // Skips a title only when its whole slot lies outside the view.
            if (x + spacing / 2 < 0 || x - spacing / 2 > getWidth()) {
                continue;
            }
            // near is 1 for the centred title and falls to 0 one spacing away, so the selected
            // colour passes to the next title once the offset crosses 0.5; at 2.25, title 2 (0.75)
            // is coloured and title 3 (0.25) is grey.
            float near = Math.max(0, 1 - Math.abs(i - position));
            mTextPaint.setColor(near > 0.5f ? mSelectedColor : TEXT_COLOR);
            canvas.drawText(title(i), x, baseline, mTextPaint);
        }
        canvas.drawRect(0, bottom - mFooterLineHeight, getWidth(), bottom, mFooterPaint);
        if (mFooterIndicatorStyle == IndicatorStyle.Underline) {
            // Clamped so that on the last page the next title is the current one rather than one
            // past the end.
            int next = Math.min(count - 1, mCurrentPage + 1);
            // Blends the current and next title widths by the offset; widths 60 and 100 at offset
            // 0.25 give 60 × 0.75 + 100 × 0.25 + 24 = 94 px.
            float width = mTextPaint.measureText(title(mCurrentPage)) * (1 - mPageOffset)
                    + mTextPaint.measureText(title(next)) * mPageOffset + 2 * mTitlePadding;
            canvas.drawRect(centre - width / 2, bottom - mUnderlineHeight, centre + width / 2, bottom, mFooterPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no pages the touch is not consumed, so it can go to other views.
        if (pageCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float half = spacing() / 2;
            // Only a lift outside the centre slot pages: left of it goes back one page, right of
            // it forward one, and the first and last pages stop the move.
            if (event.getX() < getWidth() / 2f - half && mCurrentPage > 0) {
                setCurrentItem(mCurrentPage - 1);
            } else if (event.getX() > getWidth() / 2f + half && mCurrentPage < pageCount() - 1) {
                setCurrentItem(mCurrentPage + 1);
            }
        }
        // Consuming the whole gesture, ACTION_DOWN included, is what makes the later ACTION_UP
        // arrive here.
        return true;
    }
}
