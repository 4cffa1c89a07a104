/*
 * Hosts full-size screens side by side and hands touch handling, scroll animation and the page
 * stride to a ScreenScroller that it creates for itself. The scroller moves this view through the
 * ScreenScrollerListener methods that View already supplies (scrollBy, invalidate, getScrollX/Y)
 * and reports scroll events back here. Those events are relayed unchanged to the outer listener,
 * which also learns of each scroller set on this view. The stride the scroller pages by is set
 * again on every layout.
 */
package com.evrotia.kittyplay.utils.scroller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.utils.ScreenUtils;

/**
 * A horizontal pager whose children are full-size screens side by side, moved by its
 * ScreenScroller; scroll events are passed on to the listener given at construction.
 */
public class ScrollerViewGroup extends ViewGroup implements ScreenScrollerListener {
	private static final int GAP_DIP = 10;

	private final ScreenScrollerListener mListener;
	private ScreenScroller mScreenScroller;
	private boolean mNeedGap = true;

	public ScrollerViewGroup(Context context, ScreenScrollerListener listener) {
		super(context);
		// This must be set before setScreenScroller runs, since that call passes the new scroller
		// on to mListener.
		mListener = listener;
		// The scroller gets this view, not the outer listener, so its moves act on this view and
		// its events pass through the relays below.
		setScreenScroller(new ScreenScroller(context, this));
	}

	@Override
	public ScreenScroller getScreenScroller() {
		return mScreenScroller;
	}

	@Override
	public void setScreenScroller(ScreenScroller scroller) {
		mScreenScroller = scroller;
		mListener.setScreenScroller(scroller);
	}

	/** Whether screens are kept apart by a gap while they slide. */
	public void setIsNeedGap(boolean needGap) {
		mNeedGap = needGap;
		requestLayout();
	}

	public void setScreenCount(int count) {
		mScreenScroller.setScreenCount(count);
	}

	public void addScreenView(View view) {
		addView(view);
	}

	/** Shows the screen at once, without sliding. */
	public void gotoViewByIndex(int index) {
		mScreenScroller.gotoScreen(index, false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Each child is forced to exactly this view's size, whatever the spec mode, so every
		// screen fills the viewport.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		// The stride is one width plus the gap when it is on. For example, at a width of 720 with
		// a 20 px gap, the stride is 740 and child 1 spans 740 to 1460.
		int screenSize = width + (mNeedGap ? ScreenUtils.dip2px(GAP_DIP) : 0);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * screenSize, 0, i * screenSize + width, b - t);
		}
		// The scroller pages by this stride, so it is updated on each layout and follows size
		// changes and gap toggles.
		mScreenScroller.setScreenSize(screenSize);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The scroller decides both whether to steal a gesture from the children and how to handle
		// it afterwards.
		return mScreenScroller.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mScreenScroller.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame of a running scroll animation is advanced by the scroller, which moves this
		// view by calling scrollBy.
		mScreenScroller.computeScroll();
	}

	/**
	 * These callbacks come from the scroller and are passed on one to one, in the order the
	 * scroller sends them.
	 */
	@Override
	public void onFlingIntercepted() {
		mListener.onFlingIntercepted();
	}

	@Override
	public void onScrollStart() {
		mListener.onScrollStart();
	}

	@Override
	public void onFlingStart() {
		mListener.onFlingStart();
	}

	@Override
	public void onScrollChanged(int newScroll, int oldScroll) {
		mListener.onScrollChanged(newScroll, oldScroll);
	}

	@Override
	public void onScreenChanged(int newScreen, int oldScreen) {
		mListener.onScreenChanged(newScreen, oldScreen);
	}

	/**
	 * currentScreen is the screen index the scroller has settled on.
	 */
	@Override
	public void onScrollFinish(int currentScreen) {
		mListener.onScrollFinish(currentScreen);
	}
}
