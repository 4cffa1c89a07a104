/*
 * ScrollView that reports when a drag or fling has come to rest. On each touch release it records
 * scrollY and compares it again every 100 ms; once two readings match it calls onScrollStopped on
 * the listener. The check is only set up when the view is inflated, since init runs from
 * onFinishInflate.
 */
package com.calnelio.store.main.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class RecommendScrollView extends ScrollView {

	private MyOnScrollListener mOnScrollListener;
	private Runnable mScrollCheckTask;
	private int mCurrentScroll;

	private static final long DELAY = 100;

	public RecommendScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecommendScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	private void init() {
		mScrollCheckTask = new Runnable() {
			@Override
			public void run() {
				int scrollStopY = getScrollY();
				if (mCurrentScroll == scrollStopY) { // 如果上次滚动到此处停止的话
					if (mOnScrollListener != null) {
						mOnScrollListener.onScrollStopped(); // 回调
					}
				} else {
					mCurrentScroll = getScrollY();
					RecommendScrollView.this.postDelayed(mScrollCheckTask, DELAY);
				}

			}
		};

		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mCurrentScroll = getScrollY();
					// Drops any pending check so overlapping releases run a single polling chain.
					RecommendScrollView.this.removeCallbacks(mScrollCheckTask);
					RecommendScrollView.this.postDelayed(mScrollCheckTask, DELAY);
				}
				// Returning false leaves the event to ScrollView's own scrolling.
				return false;
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public void setMyOnScrollListener(MyOnScrollListener listener) {
		mOnScrollListener = listener;
	}

	public interface MyOnScrollListener {
		public void onScrollStopped();
	}
}
