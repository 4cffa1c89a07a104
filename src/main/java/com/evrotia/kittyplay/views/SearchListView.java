/*
 * ListViewPage for search results that either measures to the full height of its content, for
 * placement inside another scrolling parent, or behaves as a normal scrolling list. The mode
 * defaults to full height and is set with isParentScrollView. setSearchResultAdapter then shows
 * the loading footer only in normal mode. It keeps its own footer view, separate from the one in
 * ListViewPage.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

public class SearchListView extends ListViewPage {

    private Context mContext;
    private boolean mParentScroll = true;
    private View mFooterView;

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setCacheColorHint(0);
    }

    /**
     * Only this constructor sets the divider; the XML constructor keeps whatever the attributes
     * give.
     */
    public SearchListView(Context context) {
        super(context);
        mContext = context;
        this.setCacheColorHint(0);
        setDivider(new ColorDrawable(context.getResources().getColor(R.color.divider_color)));
        setDividerHeight(ScreenUtils.dip2px(0.5f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mParentScroll) {
            // Passing the largest size a MeasureSpec can hold in its 30 size bits, with AT_MOST,
            // lets the list measure every row and report its total height.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setFooterView(boolean isLoadFinish) {
        if (mFooterView == null) {
            mFooterView = inflate(mContext, R.layout.view_page_loading_text, null);
        }
        if (isLoadFinish) {
            if (getFooterViewsCount() == 0) {
                addFooterView(mFooterView);
            }
        } else {
            if (getAdapter() != null
                    && (getAdapter() instanceof HeaderViewListAdapter || getAdapter() instanceof com.evrotia.kittyplay.widget.zrclistview.widget.HeaderViewListAdapter)) {
                removeFooterView(mFooterView);
            }
        }
    }

    public void setSearchResultAdapter(ListAdapter adapter) {
        // The footer state is settled before the adapter is set.
        if (!mParentScroll) {
            setFooterView(true);
        } else {
            setFooterView(false);
        }
        setAdapter(adapter);
    }

    public void isParentScrollView(boolean isParentScroll) {
        mParentScroll = isParentScroll;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Exceptions during detach are logged and dropped, so teardown continues.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            LogPrint.d("SearchListView", e.getMessage() + "", e);
        }
    }
}
