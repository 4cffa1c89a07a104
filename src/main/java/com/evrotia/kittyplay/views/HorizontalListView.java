/*
 * Adds one child per adapter position, in order, and lays them out left to right with dividerWidth
 * between them. Dragging scrolls the row directly, and a fling runs an OverScroller that
 * computeScroll follows frame by frame. Every scroll goes through clamp, so it stays between 0 and
 * the content width minus the view width. Each adapter change rebuilds all children and passes
 * each position its old view for reuse. Because child index equals adapter position, a tap maps
 * back to an item by hit-testing the children.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * A row of the adapter's views side by side, dividerWidth apart, that scrolls and flings
 * sideways; a tap on a view reports it to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private int mDividerWidth;
    /**
     * Holds the total laid-out width of children, dividers and padding, and is set only in
     * onLayout. Every scroll limit comes from it.
     */
    private int mContentWidth;
    private float mDownX;
    private final int mTouchSlop;
    private final OverScroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Holds the children from the last rebuild by position, so each can be offered back to the
     * adapter as its convertView.
     */
    private final ArrayList<View> mViews = new ArrayList<View>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new OverScroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // This stops a running fling when a finger goes down. Returning true is needed for
                // the detector to report the scroll, fling and tap that follow.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // This keeps an enclosing scrolling parent from taking over the gesture once the
                // row is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // dx is the distance since the last event and is positive when the finger moves
                // left, so it is added to scrollX directly.
                scrollTo(clamp(getScrollX() + (int) dx), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated because a rightward fling (positive vx) must lower
                // scrollX. The bounds 0 and maxScroll keep the fling inside the content.
                mScroller.fling(getScrollX(), 0, (int) -vx, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap is turned into content coordinates. A tap in a divider gap matches no
                // child and reports nothing.
                float x = e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // Child i is adapter position i, because rebuild adds exactly one child
                        // per position, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    public void setDividerWidth(int width) {
        mDividerWidth = width;
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The observer is moved to the new adapter, so the old one no longer triggers
            // rebuilds.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // The old adapter's views are dropped, so they are never offered as convertView to a
        // different adapter.
        mViews.clear();
        scrollTo(0, 0);
        rebuild();
    }

    /** Asks the adapter again for every view, handing each position its previous view. */
    private void rebuild() {
        // The in-layout add and remove calls avoid a layout request per child. A single
        // requestLayout follows at the end.
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, i < mViews.size() ? mViews.get(i) : null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Children without their own params default to their natural width and full height.
            addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT), true);
        }
        // The reuse list is refilled with the new children, so index i again matches position i.
        mViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            mViews.add(getChildAt(i));
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null; // touch only: nothing is ever selected
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // The chosen child's left edge is aligned with the left padding, clamped so the row
            // cannot scroll past either end.
            scrollTo(clamp(getChildAt(position).getLeft() - getPaddingLeft()), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int inner = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // An unspecified width lets each child take its natural width. The height is exact
            // when lp gives one. Otherwise it uses the inner height: unspecified if the parent is,
            // exact for MATCH_PARENT under an exact parent, and AT_MOST in every other case.
            child.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(inner, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.UNSPECIFIED : lp.height == LayoutParams.MATCH_PARENT
                            && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                            ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Without an exact height the view wraps its tallest child. For example, under AT_MOST
            // 300 with 10 px padding top and bottom and a tallest child of 120, the height is 140.
            height = resolveSize(tallest + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        // The width always takes the spec size, since the content scrolls rather than sizing the
        // view.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            // For example, with left padding 8, two 100 px children and a 5 px divider, the
            // children sit at 8..108 and 113..213, and x ends at 218.
            x = child.getRight() + mDividerWidth;
        }
        // The trailing divider added after the last child is removed before the right padding goes
        // on, so the example above gives 213 plus the right padding.
        mContentWidth = (getChildCount() > 0 ? x - mDividerWidth : x) + getPaddingRight();
        // This re-clamps the scroll, so if the content shrank or the view grew, the row does not
        // stay scrolled past its new end.
        scrollTo(clamp(getScrollX()), 0);
    }

    private int maxScroll() {
        // For example, content 500 wide in a 320-wide view gives 180. Content narrower than the
        // view gives 0, so it cannot scroll.
        return Math.max(0, mContentWidth - getWidth());
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(maxScroll(), x));
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mContentWidth;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The position is clamped again because the content width can change while a fling is
            // running.
            scrollTo(clamp(mScroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            // The detector must see the down event even when a child takes the gesture. Otherwise,
            // once intercepted, it would have no start point for scrolling.
            mGesture.onTouchEvent(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            // Only horizontal travel beyond the touch slop steals the gesture from children.
            // Vertical movement is never intercepted here.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events the detector does not consume fall back to the default AdapterView handling.
        return mGesture.onTouchEvent(ev) || super.onTouchEvent(ev);
    }
}
