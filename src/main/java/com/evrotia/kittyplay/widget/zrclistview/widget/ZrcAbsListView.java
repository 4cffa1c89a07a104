/*
 * Lays out adapter rows as a vertical stack of children starting at mFirstPosition, and scrolls by
 * offsetting those children rather than by the view's own scroll. Only rows that overlap the
 * padded area are kept; the rest go into per-view-type scrap lists for reuse through getView.
 * Touch moves become a drag that the subclass may take through onPull before trackMotionScroll
 * moves the rows. A fast enough release starts an OverScroller fling that computeScroll feeds into
 * trackMotionScroll frame by frame. Adapter changes set mDataChanged so the next layout rebinds
 * every row, and mTopOffset pushes row 0 down to make room for the subclass's header.
 */
package com.evrotia.kittyplay.widget.zrclistview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * Vertical list base: shows the adapter's rows from the first visible position down, recycles the
 * rows that scroll out, scrolls by drag and fling and reports both to an OnScrollListener. The
 * subclass owns the room above row 0 (mTopOffset, the pull-to-refresh header) and the pull itself.
 */
public abstract class ZrcAbsListView extends ViewGroup {

    /**
     * onScroll follows every move with the first visible position, the child count and the
     * adapter's count; onScrollStateChanged fires only when the state really changes.
     */
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(ZrcAbsListView view, int scrollState);

        void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /** Row layout params; viewType picks the scrap list a row is recycled into. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Copied from the adapter's getItemViewType by obtainView; a negative type keeps the row
         * out of the scrap.
         */
        int viewType;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }

    protected ListAdapter mAdapter;
    protected int mFirstPosition;
    protected int mDividerHeight;
    /** Room above row 0, used by the refresh header. */
    protected int mTopOffset;
    /**
     * Starts true so the first layout builds the rows from scratch.
     */
    private boolean mDataChanged = true;
    private int mCacheColorHint;
    /**
     * Rows removed from the layout, keyed by view type, waiting to be passed to getView as
     * convertView for a row of the same type.
     */
    private final SparseArray<ArrayList<View>> mScrap = new SparseArray<ArrayList<View>>();
    private OnScrollListener mOnScrollListener;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Tracks whether mObserver is registered with mAdapter, so attaching, detaching and swapping
     * never register it twice or unregister it when it is not registered.
     */
    private boolean mObserverRegistered;

    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    /**
     * mDownY is where the touch began and is measured against the touch slop; mLastY is the last y
     * the drag has applied.
     */
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    /**
     * Last OverScroller y already applied; each frame moves the rows by the difference.
     */
    private int mLastFlingY;

    /**
     * Both a change and an invalidation schedule a full rebind of the rows.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onInvalidated() {
            dataChanged();
        }
    };

    public ZrcAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
        // A ViewGroup skips onDraw by default; clearing the flag lets drawing in onDraw run for
        // this view.
        setWillNotDraw(false);
    }

    /** The subclass takes a drag at the top edge for its header; returns true when it took it. */
    abstract boolean onPull(int dy);

    /** The finger left while a drag was going on. */
    abstract void onRelease();

    /** A tap that no row consumed landed on the row at position. */
    abstract void onItemTap(View row, int position);

    public void setAdapter(ListAdapter adapter) {
        // Old rows and scrap belong to the old adapter's view types, so all are dropped and the
        // list restarts at position 0.
        removeAllViewsInLayout();
        mScrap.clear();
        mFirstPosition = 0;
        swapAdapter(adapter);
    }

    /** Replaces the adapter and keeps the scroll position (used when a wrapper takes its place). */
    void swapAdapter(ListAdapter adapter) {
        if (mAdapter != null && mObserverRegistered) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mObserverRegistered = false;
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            mObserverRegistered = true;
        }
        // Schedules a rebind so the rows come from the new adapter.
        dataChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach and rebinds, since the adapter may have changed while it
        // was not observed.
        if (mAdapter != null && !mObserverRegistered) {
            mAdapter.registerDataSetObserver(mObserver);
            mObserverRegistered = true;
            dataChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdapter != null && mObserverRegistered) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mObserverRegistered = false;
        }
    }

    void dataChanged() {
        mDataChanged = true;
        // requestLayout reaches onLayout, where mDataChanged makes every row rebind instead of
        // only being laid out again.
        requestLayout();
        invalidate();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public int getFirstVisiblePosition() {
        return mFirstPosition;
    }

    public int getLastVisiblePosition() {
        // Gives mFirstPosition - 1 when no row is shown.
        return mFirstPosition + getChildCount() - 1;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
        // Reports the current position to the new listener at once instead of waiting for the next
        // move.
        invokeOnScroll();
    }

    public void setCacheColorHint(int color) {
        mCacheColorHint = color;
        // Applied to rows already shown here; rows added later get it in addRow.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setDrawingCacheBackgroundColor(color);
        }
    }

    private void invokeOnScroll() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, mFirstPosition, getChildCount(), getCount());
        }
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With an EXACTLY height the given size is used and no row is measured.
        if (mode != MeasureSpec.EXACTLY) {
            // Not told the height: take the rows' own, up to what the parent allows.
            int content = getPaddingTop() + getPaddingBottom();
            int count = getCount();
            // Under AT_MOST the loop stops once the content reaches the limit, so a long list is
            // not measured in full.
            for (int i = 0; i < count && (mode == MeasureSpec.UNSPECIFIED || content < height); i++) {
                // Each row is bound, measured and recycled at once, so measuring adds no child and
                // onLayout can reuse the views from the scrap.
                View row = obtainView(i);
                measureRow(row, width);
                content += row.getMeasuredHeight() + (i > 0 ? mDividerHeight : 0);
                recycle(row);
            }
            // Example: rows of 100 px, 10 px dividers and no padding make 3 rows 320 px; under
            // AT_MOST 250 the height is 250.
            height = mode == MeasureSpec.AT_MOST ? Math.min(content, height) : content;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getCount();
        if (mDataChanged || count == 0 || getChildCount() == 0) {
            // Rebinds every row through the adapter.
            int top = getChildCount() > 0 ? getChildAt(0).getTop() : getPaddingTop() + mTopOffset;
            // Recycled before removal so fillDown can hand these views back to the adapter.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                recycle(getChildAt(i));
            }
            removeAllViewsInLayout();
            // Clamped so a shrunken adapter cannot leave the first position past the end; with
            // count 0 this gives max(0, -1) = 0 and fillDown adds nothing.
            mFirstPosition = Math.max(0, Math.min(mFirstPosition, count - 1));
            fillDown(mFirstPosition, top);
        } else {
            // Keeps the rows and lays them out again, so a row that changed size moves the rest.
            int top = getChildAt(0).getTop();
            for (int i = 0; i < getChildCount(); i++) {
                View row = getChildAt(i);
                measureRow(row, getWidth());
                row.layout(getPaddingLeft(), top, getPaddingLeft() + row.getMeasuredWidth(),
                        top + row.getMeasuredHeight());
                // Each row starts one divider below the previous row's bottom.
                top = row.getBottom() + mDividerHeight;
            }
        }
        mDataChanged = false;
        // A zero move still applies the edge holds and gap filling, for example pulling rows down
        // when the last row now ends above the bottom.
        trackMotionScroll(0);
        invalidate();
    }

    private View obtainView(int position) {
        int type = mAdapter.getItemViewType(position);
        ArrayList<View> scrap = type >= 0 ? mScrap.get(type) : null;
        // Takes the newest scrapped view of this row's type, if any, as convertView.
        View convert = scrap != null && !scrap.isEmpty() ? scrap.remove(scrap.size() - 1) : null;
        View row = mAdapter.getView(position, convert, this);
        // The adapter built a new view instead of reusing convert, so convert goes back to the
        // scrap.
        if (convert != null && convert != row) {
            scrap.add(convert);
        }
        ViewGroup.LayoutParams p = row.getLayoutParams();
        // Wraps any other layout params into this class's type, keeping their width and height; a
        // row without params gets full width and its own height.
        LayoutParams lp = p instanceof LayoutParams ? (LayoutParams) p
                : p == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) : new LayoutParams(p);
        lp.viewType = type;
        if (lp != p) {
            row.setLayoutParams(lp);
        }
        return row;
    }

    private void recycle(View row) {
        // Relies on every row holding this class's LayoutParams, which obtainView ensures.
        int type = ((LayoutParams) row.getLayoutParams()).viewType;
        if (type < 0) {
            return; // headers, footers and ignored rows are never reused
        }
        ArrayList<View> scrap = mScrap.get(type);
        if (scrap == null) {
            scrap = new ArrayList<View>();
            mScrap.put(type, scrap);
        }
        // Keeps each view at most once in a scrap list, so one view is never handed out for two
        // rows.
        if (!scrap.contains(row)) {
            scrap.add(row);
        }
    }

    private void measureRow(View row, int width) {
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        // Width is the content width inside the horizontal padding; a fixed height is measured
        // exactly, any other height unconstrained so the row takes its natural height.
        int w = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()),
                MeasureSpec.EXACTLY);
        int h = lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        row.measure(w, h);
    }

    private View addRow(int position, int y, boolean below) {
        View row = obtainView(position);
        measureRow(row, getWidth());
        int h = row.getMeasuredHeight();
        // When below, y is the new row's top; otherwise y is its bottom and the row is placed
        // above.
        int top = below ? y : y - h;
        // Index -1 appends and 0 prepends, so child order always matches adapter order.
        addViewInLayout(row, below ? -1 : 0, row.getLayoutParams(), true);
        row.layout(getPaddingLeft(), top, getPaddingLeft() + row.getMeasuredWidth(), top + h);
        row.setDrawingCacheBackgroundColor(mCacheColorHint);
        return row;
    }

    private void fillDown(int position, int top) {
        int end = getHeight() - getPaddingBottom();
        int count = getCount();
        // Stops once the next row would start at or below the bottom edge, or at the last item;
        // the last row added may reach past the edge.
        while (top < end && position < count) {
            top = addRow(position++, top, true).getBottom() + mDividerHeight;
        }
    }

    private void fillUp(int position, int bottom) {
        while (bottom > getPaddingTop() && position >= 0) {
            bottom = addRow(position, bottom, false).getTop() - mDividerHeight;
            // mFirstPosition follows each prepended row so child 0 always maps to it.
            mFirstPosition = position--;
        }
    }

    private void offsetRows(int dy) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(dy);
        }
    }

    /** Drops the rows that left the view and adds rows into the gaps at both ends. */
    private void fillGaps() {
        int end = getHeight() - getPaddingBottom();
        // Keeps at least one child as the anchor that fillDown and fillUp extend from.
        while (getChildCount() > 1 && getChildAt(0).getBottom() <= getPaddingTop()) {
            recycle(getChildAt(0));
            removeViewInLayout(getChildAt(0));
            mFirstPosition++;
        }
        while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getTop() >= end) {
            recycle(getChildAt(getChildCount() - 1));
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        if (getChildCount() > 0) {
            // Fills below the last row first, then above the first row.
            fillDown(mFirstPosition + getChildCount(), getChildAt(getChildCount() - 1).getBottom() + mDividerHeight);
            fillUp(mFirstPosition - 1, getChildAt(0).getTop() - mDividerHeight);
        }
    }

    /**
     * Moves the rows by dy (positive moves them down), held at row 0's top edge and the last row's
     * bottom edge. Returns false when an edge stopped the move.
     */
    boolean trackMotionScroll(int dy) {
        int n = getChildCount();
        if (n == 0) {
            invokeOnScroll();
            return false;
        }
        // topEdge is where row 0's top rests when it is not pulled down.
        int topEdge = getPaddingTop() + mTopOffset;
        int end = getHeight() - getPaddingBottom();
        int span = Math.max(1, end - getPaddingTop() - 1);
        // Limits one step to about the padded height; a padded height of 800 gives a span of 799,
        // so a step of -2000 becomes -799.
        int move = Math.max(-span, Math.min(span, dy));
        int firstTop = getChildAt(0).getTop();
        int lastBottom = getChildAt(n - 1).getBottom();
        if (move > 0 && mFirstPosition == 0) {
            // With row 0 shown, rows move down only until row 0 reaches topEdge, and not at all if
            // it already lies below it.
            move = Math.min(move, Math.max(0, topEdge - firstTop));
        } else if (move < 0 && mFirstPosition + n == getCount()) {
            // With the last row shown, rows move up only until its bottom meets the edge; a last
            // row ending at 900 with the edge at 800 cuts a step of -250 to -100.
            int room = end - lastBottom;
            if (mFirstPosition == 0) {
                // When the whole list fits, room also allows rows pulled below topEdge to rise
                // back to it.
                room = Math.max(room, topEdge - firstTop);
            }
            move = Math.max(move, Math.min(0, room));
        }
        offsetRows(move);
        fillGaps();
        // The rows just added may hold an end of the list that now stands past its edge.
        boolean held = false;
        n = getChildCount();
        firstTop = getChildAt(0).getTop();
        // Row 0 now stands below topEdge, so the rows are pushed back up to it.
        if (mFirstPosition == 0 && firstTop > topEdge) {
            offsetRows(topEdge - firstTop);
            fillGaps();
            held = true;
            n = getChildCount();
            firstTop = getChildAt(0).getTop();
        }
        lastBottom = getChildAt(n - 1).getBottom();
        // The last row ends above the bottom edge although rows lie above the view or above
        // topEdge, so the rows move down to fill the gap, but never past topEdge.
        if (mFirstPosition + n == getCount() && lastBottom < end && (mFirstPosition > 0 || firstTop < topEdge)) {
            int down = end - lastBottom;
            if (mFirstPosition == 0) {
                down = Math.min(down, topEdge - firstTop);
            }
            offsetRows(down);
            fillGaps();
            held = true;
        }
        invalidate();
        invokeOnScroll();
        // True only when the whole dy was applied with no hold; computeScroll ends a fling on
        // false.
        return move == dy && !held;
    }

    /** True when row 0 stands at its top edge (or there is no row). */
    boolean isAtTop() {
        // Also true when row 0 lies below topEdge, as during a pull.
        return mFirstPosition == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop() + mTopOffset);
    }

    /** Changes the room above row 0; the rows under it move with it. */
    void setTopOffset(int offset) {
        int d = offset - mTopOffset;
        mTopOffset = offset;
        // Rows move with the offset only while row 0 is shown; otherwise the new offset applies
        // once the list comes back to the top.
        if (d != 0 && mFirstPosition == 0 && getChildCount() > 0) {
            offsetRows(d);
            // Re-applies the edge holds and fills any gap the shift opened.
            trackMotionScroll(0);
        }
        invalidate();
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void startDrag(float y) {
        mDragging = true;
        mLastY = y;
        if (getParent() != null) {
            // Once a drag starts, ancestors may no longer take the gesture away.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    private void endTouch() {
        mDragging = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A touch during a fling starts dragging at once; otherwise dragging waits until the
            // finger moves past the slop.
            mDownY = mLastY = ev.getY();
            if (!mScroller.isFinished()) {
                // A touch during a fling stops it and drags on from there.
                mScroller.forceFinished(true);
                startDrag(ev.getY());
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                startDrag(ev.getY());
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            endTouch();
            break;
        default:
            break;
        }
        // Returning true takes the rest of the gesture from the child under the finger.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        float y = ev.getY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = mLastY = y;
            mScroller.forceFinished(true);
            break;
        case MotionEvent.ACTION_MOVE:
            if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                startDrag(y);
            }
            if (mDragging) {
                // mLastY moves by the whole pixels applied only, so fractions add up across moves:
                // from 100 to 102.7 moves 2 px and leaves mLastY at 102.
                int dy = (int) (y - mLastY);
                if (dy != 0) {
                    mLastY += dy;
                    // The subclass sees each step first; the rows move only when it did not take
                    // the step for its header.
                    if (!onPull(dy)) {
                        trackMotionScroll(dy);
                    }
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (mDragging) {
                // Velocity in pixels per second, capped at the platform's maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                // onRelease runs before any fling starts.
                onRelease();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mLastFlingY = 0;
                    // The fling runs from 0 with no bounds; the list's ends are enforced by
                    // trackMotionScroll returning false, which stops it in computeScroll.
                    mScroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    setScrollState(OnScrollListener.SCROLL_STATE_FLING);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                }
            } else {
                // Without a drag the lift counts as a tap on the row under the finger, if any.
                for (int i = 0; i < getChildCount(); i++) {
                    View row = getChildAt(i);
                    if (y >= row.getTop() && y < row.getBottom()) {
                        onItemTap(row, mFirstPosition + i);
                        break;
                    }
                }
            }
            endTouch();
            break;
        case MotionEvent.ACTION_CANCEL:
            if (mDragging) {
                onRelease();
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
            }
            endTouch();
            break;
        default:
            break;
        }
        // Always consumed, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            // Moves the rows by the distance the scroller advanced since the previous frame.
            boolean free = trackMotionScroll(y - mLastFlingY);
            mLastFlingY = y;
            // Keeps animating only while rows moved freely and the scroller has distance left;
            // hitting an edge ends the fling.
            if (free && !mScroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
            mScroller.forceFinished(true);
        }
        // Reports idle once a fling has ended or was stopped.
        if (mScrollState == OnScrollListener.SCROLL_STATE_FLING) {
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams are accepted, so the viewType cast in recycle holds for
        // every child.
        return p instanceof LayoutParams;
    }
}
