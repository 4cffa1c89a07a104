package com.evrotia.kittyplay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.evrotia.kittyplay.downloadmanager.imageLoad.AsyncImageManager;

/**
 * Extends an expandable list so that it keeps its own references to the adapter and listeners set
 * on it. It drives a separately built header view for the current group, mCurrentGroup, which
 * starts at −1 and becomes 0 on the first refresh. An item click refreshes that header. A click on
 * the header asks the group click listener and, if the listener does not consume it, toggles the
 * group. Scroll state controls AsyncImageManager: loads are locked while moving and, when idle,
 * limited to the visible rows plus one on each side.
 */
public class CustomExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener, View.OnClickListener {

	private BaseExpandableListAdapter mAdapter;
	private OnGroupClickListener mGroupClickListener;
	private OnGroupCollapseListener mCollapseListener;
	private OnGroupExpandListener mExpandListener;
	/**
	 * −1 until the first refresh clamps it to 0; nothing in this class sets another group.
	 */
	private int mCurrentGroup = -1;
	private View mConvertView;
	/**
	 * Public flag; while it is false, each item click also scrolls back to the top.
	 */
	public boolean mIsClicked;

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	/**
	 * refresh and getGroupView read mAdapter, so the adapter has to be set through this method and
	 * not through setAdapter alone.
	 */
	public void setmAdapter(BaseExpandableListAdapter adapter) {
		mAdapter = adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
		mGroupClickListener = onGroupClickListener;
		super.setOnGroupClickListener(onGroupClickListener);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.ExpandableListView#setOnGroupCollapseListener(android.
	 * widget.ExpandableListView.OnGroupCollapseListener)
	 */
	@Override
	public void setOnGroupCollapseListener(OnGroupCollapseListener onGroupCollapseListener) {
		mCollapseListener = onGroupCollapseListener;
		super.setOnGroupCollapseListener(onGroupCollapseListener);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.ExpandableListView#setOnGroupExpandListener(android.widget
	 * .ExpandableListView.OnGroupExpandListener)
	 */
	@Override
	public void setOnGroupExpandListener(OnGroupExpandListener onGroupExpandListener) {
		mExpandListener = onGroupExpandListener;
		super.setOnGroupExpandListener(onGroupExpandListener);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView#performItemClick(android.view.View, int,
	 * long)
	 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		boolean result = super.performItemClick(view, position, id);
		// Redraws the header as expanded after every item click, whatever the real state of the
		// group.
		refresh(true);
		if (!mIsClicked) {
			smoothScrollToPosition(0, 0);
		}
		return result;
	}

	public void refresh(boolean isExpanded) {
		if (mCurrentGroup < 0) {
			mCurrentGroup = 0;
		}
		// On the first call the header view is created from the adapter with no convert view and
		// no parent, and this class becomes its click listener. Later calls rebind into that same
		// view. If the adapter has no group at mCurrentGroup, nothing happens.
		if (mConvertView == null && mAdapter.getGroupCount() > mCurrentGroup) {
			mConvertView = mAdapter.getGroupView(mCurrentGroup, isExpanded, mConvertView, null);
			mConvertView.setOnClickListener(this);
		} else if (mAdapter.getGroupCount() > mCurrentGroup) {
			mAdapter.getGroupView(mCurrentGroup, isExpanded, mConvertView, null);
		}
	}

	@Override
	public void onClick(View v) {
		// The group click listener must have been set. If it returns true the click is consumed
		// and the group is not toggled.
		if (!mGroupClickListener.onGroupClick(this, v, mCurrentGroup, 0)) {
			boolean isexpanded = isGroupExpanded(mCurrentGroup);
			if (isexpanded) {
				collapseGroup(mCurrentGroup);
			} else {
				expandGroup(mCurrentGroup);
			}
			// Passes the new state, the opposite of the state read before toggling, so the header
			// matches the group.
			refresh(!isexpanded);
			smoothScrollToPosition(0, 0);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView,
	 * int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			int firstPos = getFirstVisiblePosition();
			int lastPos = getLastVisiblePosition();
			// The range is widened by one row on each side; visible rows 3 to 8 become a limit of
			// 2 to 9.
			AsyncImageManager.getInstance().setLimitPosition(firstPos - 1, lastPos + 1);
			AsyncImageManager.getInstance().unlock();
			break;
		case SCROLL_STATE_FLING:
			// Flinging and touch scrolling both pause image loading until the list is idle again.
			AsyncImageManager.getInstance().lock();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			AsyncImageManager.getInstance().lock();
			break;

		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView,
	 * int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

}
