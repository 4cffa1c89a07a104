package com.calnelio.core.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for more when a scroll comes to rest with the last row shown.
 */
public class HeadRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private OnRefreshListener mOnRefreshListener;
	private boolean mAtEnd;

	public HeadRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mAtEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && mAtEnd && mOnRefreshListener != null) {
			mOnRefreshListener.onLoadMore();
		}
	}
}
