package com.evrotia.kittyplay.widget.zrclistview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * List view with header and footer views, dividers, item clicks and pull-to-refresh: pulling the
 * list down at its top past the header's height and letting go starts a refresh (OnStartListener);
 * setRefreshSuccess/setRefreshFail show the outcome and close the header.
 */
public class ZrcListView extends ZrcAbsListView {

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    public interface OnStartListener {
        void onStart();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;
    private static final int RESULT_SHOW_MILLIS = 1000;

    private final ArrayList<HeaderViewListAdapter.FixedView> mHeaders = new ArrayList<HeaderViewListAdapter.FixedView>();
    private final ArrayList<HeaderViewListAdapter.FixedView> mFooters = new ArrayList<HeaderViewListAdapter.FixedView>();
    private Drawable mDivider;
    private boolean mHeaderDividers = true;
    private OnItemClickListener mOnItemClickListener;

    private SimpleHeader mHeader;
    private OnStartListener mOnRefreshStartListener;
    private int mState = STATE_IDLE;
    private float mPull;
    private final Scroller mHeaderScroller;

    private final Runnable mCloseHeader = new Runnable() {
        @Override
        public void run() {
            mState = STATE_IDLE;
            animateTopOffset(0);
        }
    };

    public ZrcListView(Context context) {
        this(context, null);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZrcListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderScroller = new Scroller(context);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.divider, android.R.attr.dividerHeight }, defStyle, 0);
        Drawable divider = a.getDrawable(0);
        if (divider != null) {
            setDivider(divider);
        }
        setDividerHeight(a.getDimensionPixelSize(1, mDividerHeight));
        a.recycle();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(mHeaders.isEmpty() && mFooters.isEmpty() || adapter == null ? adapter
                : new HeaderViewListAdapter(mHeaders, mFooters, adapter));
    }

    public void addHeaderView(View v) {
        addFixedView(mHeaders, v, null, true);
    }

    public void addFooterView(View v) {
        addFooterView(v, null, true);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        addFixedView(mFooters, v, data, isSelectable);
    }

    private void addFixedView(ArrayList<HeaderViewListAdapter.FixedView> list, View v, Object data, boolean selectable) {
        list.add(new HeaderViewListAdapter.FixedView(v, data, selectable));
        if (mAdapter != null && !(mAdapter instanceof HeaderViewListAdapter)) {
            swapAdapter(new HeaderViewListAdapter(mHeaders, mFooters, mAdapter));
        } else {
            dataChanged();
        }
    }

    public boolean removeFooterView(View v) {
        for (int i = 0; i < mFooters.size(); i++) {
            if (mFooters.get(i).view == v) {
                mFooters.remove(i);
                dataChanged();
                return true;
            }
        }
        return false;
    }

    public int getFooterViewsCount() {
        return mFooters.size();
    }

    public void setHeaderDividersEnabled(boolean enabled) {
        mHeaderDividers = enabled;
        invalidate();
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
        mDividerHeight = divider != null ? Math.max(0, divider.getIntrinsicHeight()) : 0;
        requestLayout();
        invalidate();
    }

    public void setDividerHeight(int height) {
        mDividerHeight = height;
        requestLayout();
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    @Override
    void onItemTap(View row, int position) {
        if (mOnItemClickListener != null && mAdapter.isEnabled(position)) {
            playSoundEffect(SoundEffectConstants.CLICK);
            mOnItemClickListener.onItemClick(this, row, position, mAdapter.getItemId(position));
        }
    }

    public void setHeadable(SimpleHeader header) {
        mHeader = header;
        invalidate();
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        mOnRefreshStartListener = listener;
    }

    /** Opens the header and starts a refresh as if the user had pulled. */
    public void refresh() {
        if (mHeader != null && mState != STATE_REFRESHING) {
            startRefresh();
        }
    }

    public void setRefreshSuccess(String msg) {
        endRefresh(msg);
    }

    public void setRefreshFail(String msg) {
        endRefresh(msg);
    }

    private void startRefresh() {
        removeCallbacks(mCloseHeader);
        mState = STATE_REFRESHING;
        mHeader.setState(true, null);
        animateTopOffset(mHeader.getHeight());
        if (mOnRefreshStartListener != null) {
            mOnRefreshStartListener.onStart();
        }
    }

    private void endRefresh(String msg) {
        if (mState != STATE_REFRESHING) {
            return;
        }
        mState = STATE_DONE;
        mHeader.setState(false, msg);
        invalidate();
        postDelayed(mCloseHeader, RESULT_SHOW_MILLIS);
    }

    @Override
    boolean onPull(int dy) {
        if (mHeader == null || (mState != STATE_IDLE && mState != STATE_PULL)
                || (dy > 0 ? !isAtTop() : mState != STATE_PULL)) {
            return false;
        }
        if (mState == STATE_IDLE) {
            mState = STATE_PULL;
            mPull = mTopOffset;
            mHeader.setState(false, null);
        }
        // The header follows the finger at half speed, up to one and a half times its height.
        mPull = Math.max(0, Math.min(mHeader.getHeight() * 1.5f, mPull + dy / 2f));
        mHeaderScroller.forceFinished(true);
        setTopOffset((int) mPull);
        if (mTopOffset == 0) {
            mState = STATE_IDLE;
        }
        return true;
    }

    @Override
    void onRelease() {
        if (mState != STATE_PULL) {
            return;
        }
        if (mTopOffset >= mHeader.getHeight()) {
            startRefresh();
        } else {
            mState = STATE_IDLE;
            animateTopOffset(0);
        }
    }

    private void animateTopOffset(int target) {
        mHeaderScroller.startScroll(0, mTopOffset, 0, target - mTopOffset, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mHeaderScroller.computeScrollOffset()) {
            setTopOffset(mHeaderScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int n = getChildCount();
        if (mDivider != null && mDividerHeight > 0) {
            for (int i = 0; i < n - 1; i++) {
                if (!mHeaderDividers && mFirstPosition + i < mHeaders.size()) {
                    continue;
                }
                int bottom = getChildAt(i).getBottom();
                mDivider.setBounds(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom + mDividerHeight);
                mDivider.draw(canvas);
            }
        }
        if (mHeader != null && mTopOffset > 0 && mFirstPosition == 0 && n > 0) {
            int top = getChildAt(0).getTop();
            if (mHeader.draw(canvas, getPaddingLeft(), top - mTopOffset, getWidth() - getPaddingRight(), top)) {
                postInvalidateOnAnimation();
            }
        }
    }
}
