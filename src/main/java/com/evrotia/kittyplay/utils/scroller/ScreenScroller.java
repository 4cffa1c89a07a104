/*
 * Moves a listener's content sideways between screens of equal size. It expects the owning view's
 * intercept, touch and computeScroll calls, and every move goes through scrollTo, which calls the
 * listener's scrollBy and reports onScrollChanged. A drag follows the finger but stays within the
 * first and last screen. On release, a fling steps one screen in its direction; otherwise the
 * nearest screen wins. gotoScreen then animates there with a Scroller whose steps computeScroll
 * applies on each redraw. Screen count and size must be set first, since positions are screen
 * index times size.
 */
package com.evrotia.kittyplay.utils.scroller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.calnelio.core.tool.viewpager.ViscousFluidInterpolater;

/**
 * Horizontal paging over equal screens: a drag moves the listener's content, and on release it
 * settles on a screen, the next one in the direction of a fling.
 */
public class ScreenScroller {
	private static final int SETTLE_DURATION = 450;

	private final ScreenScrollerListener mListener;
	private final Scroller mScroller;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private VelocityTracker mVelocityTracker;
	private int mScreenCount;
	private int mCurrentScreen;
	/** Distance between the left edges of two screens. */
	private int mScreenSize;
	private float mLastX;
	private boolean mDragging;

	ScreenScroller(Context context, ScreenScrollerListener listener) {
		mListener = listener;
		mScroller = new Scroller(context, new ViscousFluidInterpolater());
		ViewConfiguration config = ViewConfiguration.get(context);
		mTouchSlop = config.getScaledTouchSlop();
		mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
	}

	public int getScreenCount() {
		return mScreenCount;
	}

	void setScreenCount(int count) {
		mScreenCount = count;
	}

	void setScreenSize(int size) {
		mScreenSize = size;
		// The view is re-aligned to the current screen at the new size unless an animation is
		// running. For example, screen 2 at size 480 goes to x = 960.
		if (mScroller.isFinished()) {
			scrollTo(mCurrentScreen * size);
		}
	}

	void gotoScreen(int screen, boolean animate) {
		// Out-of-range values are clamped: with 3 screens, -1 becomes 0 and 5 becomes 2, and with
		// 0 screens the result is 0.
		screen = Math.max(0, Math.min(screen, mScreenCount - 1));
		int oldScreen = mCurrentScreen;
		mCurrentScreen = screen;
		int dx = screen * mScreenSize - mListener.getScrollX();
		if (animate && dx != 0) {
			// The animation starts from the current offset, and the redraw requested next is what
			// drives computeScroll through it.
			mScroller.startScroll(mListener.getScrollX(), 0, dx, 0, SETTLE_DURATION);
			mListener.invalidate();
		} else {
			mScroller.abortAnimation();
			scrollTo(screen * mScreenSize);
			// Without animation, the finish is reported at once for the new screen.
			mListener.onScrollFinish(screen);
		}
		if (oldScreen != screen) {
			// The screen change is reported right away, before any animation has finished.
			mListener.onScreenChanged(screen, oldScreen);
		}
	}

	private void scrollTo(int x) {
		int oldX = mListener.getScrollX();
		if (x != oldX) {
			// scrollBy moves by the difference from the current offset, so the content always ends
			// at x.
			mListener.scrollBy(x - oldX, 0);
			mListener.onScrollChanged(x, oldX);
		}
	}

	void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX());
			mListener.invalidate();
			// The finish is reported on the frame where the scroller ends, with the screen
			// gotoScreen chose.
			if (mScroller.isFinished()) {
				mListener.onScrollFinish(mCurrentScreen);
			}
		}
	}

	/** @return whether a drag has started, so the touch belongs to the pager */
	boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			// A touch during a settle animation stops it and becomes a drag at once, without
			// waiting for touch slop.
			mDragging = !mScroller.isFinished();
			if (mDragging) {
				mScroller.abortAnimation();
				mListener.onFlingIntercepted();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mLastX) > mTouchSlop) {
				mDragging = true;
				// The start point resets when the drag begins, so the content does not jump by the
				// slop distance.
				mLastX = ev.getX();
				mListener.onScrollStart();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Delegating makes ACTION_DOWN set the same state whether or not interception ran
			// first.
			onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				onInterceptTouchEvent(ev);
			}
			if (mDragging) {
				// With 3 screens of 480, the offset stays within 0..960.
				int maxX = Math.max(0, (mScreenCount - 1) * mScreenSize);
				// A finger moving left lowers its x, which raises the offset and shows content
				// further right.
				int x = mListener.getScrollX() + (int) (mLastX - ev.getX());
				scrollTo(Math.max(0, Math.min(x, maxX)));
				mLastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocity = mVelocityTracker.getXVelocity();
				int target;
				if (Math.abs(velocity) > mMinFlingVelocity) {
					mListener.onFlingStart();
					// Positive velocity means the finger moved right, which shows the screen to
					// the left. gotoScreen clamps a step past either end.
					target = velocity > 0 ? mCurrentScreen - 1 : mCurrentScreen + 1;
				} else {
					// Rounds to the nearest screen: with size 480, offset 700 gives (700 + 240) /
					// 480 = 1, while 720 gives 2. Math.max keeps a size of 0 from dividing by
					// zero.
					target = (mListener.getScrollX() + mScreenSize / 2) / Math.max(1, mScreenSize);
				}
				gotoScreen(target, true);
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			// The tracker is released at the end of each gesture and obtained again on the next
			// event.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		// Returning true keeps every event of the gesture coming here.
		return true;
	}
}
