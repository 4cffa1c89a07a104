/*
 * A RelativeLayout that lets the user drag leftward to scroll its parent's content and then, on
 * release, animates that content either on to this layout's width or back to zero. It intercepts
 * touches only when the guide state read from GuideView is set and the finger has moved left past
 * the touch slop. A release past one third of the width animates to the end, and computeScroll
 * then calls the listener and clears the guide state. Without a listener it scrolls back instead.
 * The parent and width are captured in onLayout, so touch handling depends on a layout pass having
 * run.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.utils.LogPrint;

public class SlidingFinishLayout extends RelativeLayout {

	/**
	 * 上次触摸屏幕的x值
	 */
	private int mTempX;
	/**
	 * 滑动的最小距离
	 */
	private int mTouchSlop;
	/**
	 * 按下时的X值
	 */
	private int mDownX;
	/**
	 * 按下时的y值
	 */
	private int mDownY;

	/**
	 * Parent whose content is scrolled; assigned only in onLayout when bounds change, so it stays
	 * null until the first layout.
	 */
	private ViewGroup mParentView;
	private Scroller mScroller;
	/**
	 * Own width from the last changed layout; it is both the scroll target and the basis of the
	 * one-third release threshold.
	 */
	private int mViewWidth;
	/**
	 * 是否正在滑动
	 */
	private boolean mIsSilding;
	/**
	 * 是否可以结束当前Activity
	 */
	private boolean mIsFinish;

	private OnSildingFinishListener mOnSildingFinishListener;

	public SlidingFinishLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		//处理滑动返回
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// mTempX then follows each move for incremental deltas, while mDownX stays fixed
				// so the gesture direction is measured from the press point.
				mTempX = mDownX = (int) ev.getRawX();
				LogPrint.d("guidemove", "mDownX = " + mDownX);
				mDownY = (int) ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int moveX = (int) ev.getRawX();
				//满足此条件屏蔽SildingFinishLayout里面子类的touch事件
				if (GuideView.getAlreadyReadGuideThridState(MainApp.getInstance())) {
					// A leftward move past the touch slop is taken from the children only while
					// the guide flag is set. Once intercepted, the rest of the gesture goes to
					// onTouchEvent.
					if (mDownX - moveX > mTouchSlop) {
						return true;
					}
				}

				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		//处理滑动返回
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				mIsSilding = false;
				// Example: width 900 gives a threshold of 300; releasing at scrollX 350 completes
				// the slide, while releasing at 200 returns to 0.
				if (mParentView.getScrollX() >= mViewWidth / 3) {
					mIsFinish = true;
					scrollLeft();
				} else {
					scrollOrigin();
					mIsFinish = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int moveX = (int) event.getRawX();
				// deltaX is positive when the finger moved left since the last event. The parent
				// is scrolled only while the finger is still left of where it went down.
				int deltaX = mTempX - moveX;
				mTempX = moveX;
				if (mDownX - moveX > 0) {
					mParentView.scrollBy(deltaX, 0);
				}
				break;
		}

		// Consuming every event keeps the rest of the gesture, including ACTION_UP, arriving here.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			mParentView = (ViewGroup) getParent();
			mViewWidth = this.getWidth();
		}
	}

	public void setOnSildingFinishListener(OnSildingFinishListener onSildingFinishListener) {
		mOnSildingFinishListener = onSildingFinishListener;
	}

	private void scrollLeft() {
		// The target stops one pixel short of the full width, and the duration in milliseconds
		// equals the distance. Example: width 900 and scrollX 350 give delta 550, so the scroll
		// ends at 899 after 550 ms.
		final int delta = mViewWidth - mParentView.getScrollX();
		mScroller.startScroll(mParentView.getScrollX(), 0, delta - 1, 0, Math.abs(delta));
		postInvalidate();
	}

	private void scrollRight() {
		final int delta = mViewWidth + mParentView.getScrollX();

		// 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
		mScroller.startScroll(mParentView.getScrollX(), 0, -delta + 1, 0, Math.abs(delta));
		postInvalidate();
	}

	private void scrollOrigin() {
		int delta = mParentView.getScrollX();
		// Scrolls back to 0, again with a duration equal to the distance.
		mScroller.startScroll(mParentView.getScrollX(), 0, -delta, 0, Math.abs(delta));
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// 调用startScroll的时候scroller.computeScrollOffset()返回true，
		if (mScroller.computeScrollOffset()) {
			// Each frame copies the scroller's position to the parent and asks for another redraw,
			// which repeats until the scroller finishes.
			mParentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();

			// The finish path runs only once the animation has ended after a release that crossed
			// the threshold.
			if (mScroller.isFinished() && mIsFinish) {
				if (mOnSildingFinishListener != null) {
					mOnSildingFinishListener.onSildingFinish();
					GuideView.setAlreadyReadGuideThridState(false);
				}else {
					scrollOrigin();
					mIsFinish = false;
				}
			}
		}
	}

	public interface OnSildingFinishListener {
		/**
		 * 滑动结束
		 */
		public void onSildingFinish();
	}

}
