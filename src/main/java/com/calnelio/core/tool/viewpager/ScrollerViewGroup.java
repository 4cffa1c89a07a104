package com.calnelio.core.tool.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The horizontal pager of the store's tabs: one page per tab view, swiped or chosen by index.
 */
public class ScrollerViewGroup extends ViewPager {

	public ScrollerViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getCurrentViewIndex() {
		return getCurrentItem();
	}

	/**
	 * Scrolls to the page; an index out of range goes to the nearest page.
	 */
	public void gotoViewByIndex(int index) {
		setCurrentItem(index, true);
	}
}
