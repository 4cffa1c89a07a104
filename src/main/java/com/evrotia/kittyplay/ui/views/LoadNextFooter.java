/*
 * Keeps the paging state for a list. onScroll asks the listener for the next page at the end of
 * the list, and complete or fail must follow each request. update maps the flags to the footer
 * view, which shows only while loading or after a failure. A failure waits for a tap before
 * retrying.
 */
package com.evrotia.kittyplay.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.kittyplay.ex.R;

/**
 * Footer and scroll logic shared by the load-next lists: at the end of the list it asks the
 * listener for the next page (spinner shown), after a failure it offers a tap to retry, and once
 * there is nothing more it tells the listener the end was reached.
 */
class LoadNextFooter implements AbsListView.OnScrollListener, View.OnClickListener {

    final View view;
    private final View progress;
    private final TextView text;
    OnLoadNextListener listener;
    MainLayout mainLayout;
    /**
     * Starts true so the first scroll to the end asks for a page.
     */
    boolean hasNext = true;
    boolean enabled = true;
    private boolean loading;
    private boolean failed;
    /**
     * Makes onLoadNextEnd fire once per setHasNext call.
     */
    private boolean endReported;

    LoadNextFooter(AbsListView list) {
        view = LayoutInflater.from(list.getContext()).inflate(R.layout.item_wp_load_next_footer,
                list, false);
        progress = view.findViewById(R.id.progressbar);
        text = (TextView) view.findViewById(R.id.tv_footer);
        view.setOnClickListener(this);
        update();
    }

    void setHasNext(boolean next) {
        hasNext = next;
        endReported = false;
        update();
    }

    void complete() {
        loading = false;
        failed = false;
        update();
    }

    void fail() {
        loading = false;
        failed = true;
        update();
    }

    private void update() {
        // Hidden when neither loading nor failed, so an idle or finished list shows no footer.
        boolean show = enabled && (loading || failed);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        text.setText(failed ? "Loading failed, tap to retry" : "Loading...");
    }

    private void loadNext() {
        // Without a listener, nothing is asked and loading stays false.
        if (listener != null) {
            loading = true;
            failed = false;
            update();
            listener.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Only a failed footer with no load running retries on a tap.
        if (failed && !loading) {
            loadNext();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The end is reached when the first visible position plus the visible count meets the
        // total, for example 15 plus 5 of 20 items. A failure stops automatic requests until a
        // tap.
        if (!enabled || loading || failed || totalItemCount == 0
                || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (hasNext) {
            loadNext();
        } else if (!endReported && listener != null) {
            endReported = true;
            listener.onLoadNextEnd();
        }
    }
}
