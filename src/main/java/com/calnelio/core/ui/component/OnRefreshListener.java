package com.calnelio.core.ui.component;

/**
 * Told by HeadRefreshListView that the list was scrolled to its end, so the next page can load.
 */
public interface OnRefreshListener {
	void onLoadMore();
}
