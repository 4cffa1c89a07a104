/*
 * A view pager whose paging can be switched off: while mCanScroll is false it neither moves on
 * scrollTo nor intercepts touches, leaving them to child views. It also reports whether the
 * current page is the first or the last.
 */
package com.evrotia.kittyplay.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evrotia.kittyplay.widget.FixedViewPager;

public class ScrollableViewPager extends FixedViewPager {

	public ScrollableViewPager(Context context) {
		super(context);
	}

	public ScrollableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean mCanScroll = true;

	public void setCanScroll(boolean canScroll) {
		this.mCanScroll = canScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		if (mCanScroll) {
			super.scrollTo(x, y);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mCanScroll) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}

	/**
	 * 是否是第一项
	 */
	public boolean isCurrentFirstItem() {
		return getCurrentItem() == 0;
	}

	/**
	 * 是否是最后一项
	 */
	public boolean isCurrentLastItem() {
		// With no adapter set this returns false.
		return getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1;
	}

}
