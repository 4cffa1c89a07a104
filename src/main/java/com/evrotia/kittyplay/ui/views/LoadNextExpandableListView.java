/*
 * Attaches a LoadNextFooter as its non-selectable footer and as its scroll listener, then forwards
 * the listener and the load results to it.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Expandable list that loads its next groups when scrolled to the end; see LoadNextListView.
 */
public class LoadNextExpandableListView extends ExpandableListView {

    private final LoadNextFooter footer;

    public LoadNextExpandableListView(Context context) {
        this(context, null);
    }

    public LoadNextExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new LoadNextFooter(this);
        addFooterView(footer.view, null, false);
        // The footer drives paging through this listener; setting another scroll listener on the
        // view would replace it and stop next-page loads.
        setOnScrollListener(footer);
    }

    public void setOnLoadNextListener(OnExpandableLoadNextListener listener) {
        footer.listener = listener;
    }

    public void setHasNext(boolean hasNext) {
        footer.setHasNext(hasNext);
    }

    /**
     * Callers report the outcome of each onRefresh through onLoadNextComplete or onLoadNextFailed;
     * until then, the footer asks for no further pages.
     */
    public void onLoadNextComplete() {
        footer.complete();
    }

    public void onLoadNextFailed() {
        footer.fail();
    }
}
