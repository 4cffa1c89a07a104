package com.calnelio.core.ui.component;

/**
 * A paged list's loader: loads the next page at the list's end, follows the load state and keeps
 * the loaded data.
 */
public interface LoadMoreListener extends OnRefreshListener {
	void onLoadStateChanged(int reason);

	Object getData();

	void setData(Object data);
}
