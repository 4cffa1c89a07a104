/*
 * Draws a copy of the current section row on top of the list, built from the adapter outside the
 * view hierarchy, and routes touches that start on it to that copy. The copy is rebuilt only when
 * the section changes, and pinnedView recomputes the section and the copy's top on every draw.
 * When no pin is needed, the cached position is set to -1, and touch dispatch reads that value to
 * decide whether a pinned row exists. Adapter changes and new adapters also reset it, so the next
 * draw asks the adapter again.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section row of the rows on screen pinned at its top; the next section
 * row pushes it out. Touches on the pinned row go to that row.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * Marks the view types that act as section rows. Pinning happens only when the adapter
         * implements this interface.
         */
        boolean isItemViewTypePinned(int viewType);
    }

    private View mPinned;
    /**
     * A value of -1 means no valid pinned row: the next draw rebuilds the copy and touches ignore
     * mPinned.
     */
    private int mPinnedPosition = -1;
    /**
     * This is the top of the pinned copy in list coordinates. It can be negative while the next
     * section row pushes the copy up.
     */
    private int mPinnedTop;
    /**
     * This fixes, at touch-down, whether the current gesture belongs to the pinned row until it
     * ends.
     */
    private boolean mTouchingPinned;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            mPinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterDataSetObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mPinnedPosition = -1;
        mPinned = null;
    }

    private boolean isPinned(int position) {
        // Callers reach this only after pinnedView has checked that the adapter implements
        // PinnedSectionListAdapter.
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    /** The pinned row to show now, or null when none is needed. */
    private View pinnedView() {
        int first = getFirstVisiblePosition();
        if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return null;
        }
        int section = first;
        // This walks back from the first visible position to the nearest section row above or at
        // it.
        while (section >= 0 && !isPinned(section)) {
            section--;
        }
        // No pin is needed when no section row lies above, or when the section row is itself first
        // and fully visible below the top padding.
        if (section < 0 || section == first && getChildAt(0).getTop() >= getPaddingTop()) {
            return null;
        }
        if (section != mPinnedPosition) {
            // No convertView is passed, so the list's own on-screen rows are never taken over by
            // the copy.
            mPinned = getAdapter().getView(section, null, this);
            ViewGroup.LayoutParams lp = mPinned.getLayoutParams();
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            mPinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The copy is laid out at the origin, and drawing and touch code shift it to its place
            // instead.
            mPinned.layout(0, 0, mPinned.getMeasuredWidth(), mPinned.getMeasuredHeight());
            mPinnedPosition = section;
        }
        mPinnedTop = getPaddingTop();
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(first + i)) {
                // Only the first section row below is considered. For example, with a 40 px copy
                // and the next section row at top 25, mPinnedTop becomes -15, so the copy slides
                // up as that row arrives.
                mPinnedTop = Math.min(mPinnedTop, getChildAt(i).getTop() - mPinned.getHeight());
                break;
            }
        }
        return mPinned;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The copy is drawn after the children, so it sits over the row it covers.
        super.dispatchDraw(canvas);
        View pinned = pinnedView();
        if (pinned != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), mPinnedTop);
            canvas.clipRect(0, 0, pinned.getWidth(), pinned.getHeight());
            pinned.draw(canvas);
            canvas.restore();
        } else {
            // A pin that is no longer needed is marked invalid here, which also stops touches from
            // going to a stale copy.
            mPinnedPosition = -1;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View pinned = mPinnedPosition >= 0 ? mPinned : null;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A gesture goes to the pinned row only if it starts within the copy's vertical span.
            mTouchingPinned = pinned != null && ev.getY() >= mPinnedTop && ev.getY() < mPinnedTop + pinned.getHeight();
        }
        if (!mTouchingPinned || pinned == null) {
            return super.dispatchTouchEvent(ev);
        }
        MotionEvent local = MotionEvent.obtain(ev);
        // The event is shifted into the copy's own coordinates, matching the translation used when
        // it is drawn.
        local.offsetLocation(-getPaddingLeft(), -mPinnedTop);
        pinned.dispatchTouchEvent(local);
        local.recycle();
        // The flag is cleared at the end of the gesture, so the next touch-down decides afresh.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mTouchingPinned = false;
        }
        // Every event of a gesture that started on the pin is consumed, so the list underneath
        // neither scrolls nor clicks from it.
        return true;
    }
}
