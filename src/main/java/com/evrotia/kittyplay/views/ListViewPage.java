/*
 * Wraps ZrcListView so that it asks an IPageEvent listener for the next page once the user has
 * scrolled about two thirds into the most recently added batch of rows. It listens to its own
 * scroll events. On each scroll-state change it re-reads the item count without footers, and a
 * single in-flight flag blocks further requests until loadNextPageFinish is called. setFooterView
 * adds or removes one shared loading footer.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcAbsListView;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcListView;
import com.kittyplay.ex.R;

/**
 * 具有翻页功能的ListView
 */
public class ListViewPage extends ZrcListView implements IPageState, ZrcListView.OnScrollListener {
    private Context mContext;
    /**
     * Cleared when a page is requested and set again only by loadNextPageFinish, so without that
     * call no further page is ever requested.
     */
    private boolean mIsLoadFinished = true;
    private boolean mEnablePage = true;
    private IPageEvent mListener = null;
    /**
     * Item counts (footers excluded) before and after the latest growth of the list; the trigger
     * point is placed inside the span between them.
     */
    private int mLastCountPosition = 0;
    private int mCurrentCount = 0;
    private View mFooterView;
    public ListViewPage(Context context) {
        this(context, null);
    }

    public ListViewPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListViewPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
        mContext = context;
    }

    @Override
    public void loadNextPaging() {
    }

    @Override
    public void loadNextPageFinish() {
        mIsLoadFinished = true;
    }

    @Override
    public void setPageEventListener(IPageEvent listener) {
        mListener = listener;

    }

    @Override
    public void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(ZrcAbsListView view, int scrollState) {
        if (mEnablePage) {
            // The window only moves when the count has changed, so repeated state changes on the
            // same data keep the same threshold.
            if (mCurrentCount != getCount() - getFooterViewsCount()) {
                mLastCountPosition = mCurrentCount;
                mCurrentCount = getCount() - getFooterViewsCount();
            }

            // Threshold = last + (current - last - 1) * 2 / 3 with integer division. For a first
            // page of 20 rows, last is 0 and current is 20, giving a threshold of 12; after
            // growing to 40, last is 20 and the threshold is 32.
            if (view.getLastVisiblePosition() >= mLastCountPosition + (mCurrentCount - mLastCountPosition - 1) * 2 / 3
                    && mIsLoadFinished && mListener != null) {
                mIsLoadFinished = false;
                mListener.loadNextPage();
            }
        }
    }

    public void setFooterView(boolean isLoadFinish) {
        // Inflated once and reused, so adding and removing always refer to the same view.
        if (mFooterView == null) {
            mFooterView = inflate(mContext, R.layout.view_page_loading_text, null);
        }
        if (isLoadFinish) {
            if (getFooterViewsCount() == 0) {
                addFooterView(mFooterView);
            }
        } else {
            // Removal is attempted only when the adapter is one of the two header/footer wrapper
            // types.
            if (getAdapter() != null && (getAdapter() instanceof HeaderViewListAdapter || getAdapter() instanceof com.evrotia.kittyplay.widget.zrclistview.widget.HeaderViewListAdapter)) {
                removeFooterView(mFooterView);
            }
        }
    }

    /**
     * 设置是否可以有翻页操作
     *
     * @param enabled
     */
    @Override
    public void setEnablePage(boolean enabled) {
        // While false, scroll changes neither request pages nor update the tracked counts.
        mEnablePage = enabled;
    }
}
