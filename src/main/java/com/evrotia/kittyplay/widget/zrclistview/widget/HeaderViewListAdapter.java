/*
 * Presents one flat run of positions: the headers, then the wrapped adapter's rows, then the
 * footers. With 2 headers and 5 rows, positions 0 and 1 are headers, 2 to 6 are inner rows 0 to 4,
 * and 7 onward are footers. fixed() decides which region a position falls in, and each
 * per-position method either answers from that FixedView or subtracts the header count and
 * delegates. Observers are registered with the wrapped adapter only, so adding or removing a
 * header or footer notifies no one.
 */
package com.evrotia.kittyplay.widget.zrclistview.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Puts a ZrcListView's header views before the wrapped adapter's rows and its footer views after
 * them. The header and footer lists are the list view's own, so later changes show at once.
 */
public class HeaderViewListAdapter implements WrapperListAdapter {

    /**
     * A header or footer: view is returned as-is for its position, data as its item and selectable
     * as its enabled flag.
     */
    static class FixedView {
        final View view;
        final Object data;
        final boolean selectable;

        FixedView(View view, Object data, boolean selectable) {
            this.view = view;
            this.data = data;
            this.selectable = selectable;
        }
    }

    private final ArrayList<FixedView> mHeaders;
    private final ArrayList<FixedView> mFooters;
    private final ListAdapter mAdapter;

    /**
     * The lists are stored without copying, so changes made to them through the list view show up
     * here.
     */
    HeaderViewListAdapter(ArrayList<FixedView> headers, ArrayList<FixedView> footers, ListAdapter adapter) {
        mHeaders = headers;
        mFooters = footers;
        mAdapter = adapter;
    }

    private int innerCount() {
        // A null adapter counts as no rows, so the wrapper can still show headers and footers
        // alone.
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /** The header or footer at position, or null for a row of the wrapped adapter. */
    private FixedView fixed(int position) {
        if (position < mHeaders.size()) {
            return mHeaders.get(position);
        }
        // Example: with 2 headers and 5 rows, position 8 gives footer 1, while position 4 gives -1
        // and so null, an inner row.
        int footer = position - mHeaders.size() - innerCount();
        return footer >= 0 ? mFooters.get(footer) : null;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public int getCount() {
        return mHeaders.size() + innerCount() + mFooters.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        for (FixedView f : mHeaders) {
            if (!f.selectable) {
                return false;
            }
        }
        for (FixedView f : mFooters) {
            if (!f.selectable) {
                return false;
            }
        }
        // Any unselectable header or footer makes the answer false whatever the adapter says.
        return mAdapter == null || mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        FixedView f = fixed(position);
        return f != null ? f.selectable : mAdapter.isEnabled(position - mHeaders.size());
    }

    @Override
    public Object getItem(int position) {
        FixedView f = fixed(position);
        return f != null ? f.data : mAdapter.getItem(position - mHeaders.size());
    }

    @Override
    public long getItemId(int position) {
        // Headers and footers share the id -1; inner rows keep their adapter's ids.
        return fixed(position) != null ? -1 : mAdapter.getItemId(position - mHeaders.size());
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter != null && mAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FixedView f = fixed(position);
        return f != null ? f.view : mAdapter.getView(position - mHeaders.size(), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Headers and footers get a negative view type, which ZrcAbsListView's recycle skips, so
        // they are never put in the scrap and passed to the adapter as convertView.
        return fixed(position) != null ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                : mAdapter.getItemViewType(position - mHeaders.size());
    }

    @Override
    public int getViewTypeCount() {
        // Adds no type for headers and footers, since their negative type lies outside the counted
        // range.
        return mAdapter == null ? 1 : mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        // Empty means no inner rows, even when headers or footers are shown.
        return innerCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go straight to the wrapped adapter, so its notifications reach the list view
        // directly.
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
