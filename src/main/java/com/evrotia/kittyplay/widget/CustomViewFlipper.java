/*
 * A ViewFlipper that switches children with vertical slide animations lasting 400 ms, and refuses
 * a new switch while one is in progress. showNextView and showPreviousView each set a matching
 * pair of in and out translations and clear mHasScroll. Only the incoming animations report back,
 * and the end of one sets mHasScroll again, so a switch requested mid-animation is ignored rather
 * than queued.
 */
package com.evrotia.kittyplay.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.kittyplay.ex.R;

public class CustomViewFlipper extends ViewFlipper implements Animation.AnimationListener {
	private static final int ANIM_TIME = 400;

	private Activity mActivity;

	/**
	 * Starts true so the first switch is allowed.
	 */
	private boolean mHasScroll = true;

	/**
	 * Incoming view for showNextView: moves from one own height above into place, while mDownOut
	 * moves the outgoing view one height down.
	 */
	private TranslateAnimation mDownIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f);
	private TranslateAnimation mDownOut;

	private TranslateAnimation mUpIn;
	private TranslateAnimation mUpOut;

	public CustomViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the in animations carry the listener; each out animation has the same duration and
		// starts with it, so one callback per switch re-enables scrolling.
		mDownIn.setAnimationListener(this);
		mDownIn.setDuration(ANIM_TIME);
		mDownOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		mDownOut.setDuration(ANIM_TIME);

		// Reverse direction for showPreviousView: the new view rises from one height below, and
		// mUpOut lifts the old one up.
		mUpIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mUpIn.setDuration(ANIM_TIME);
		mUpIn.setAnimationListener(this);

		mUpOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		mUpOut.setDuration(ANIM_TIME);

	}

	public void setParent(Activity activity) {
		mActivity = activity;
	}

	public void showNextView() {
		if (!mHasScroll) {
			return;
		}
		mHasScroll = false;
		if (null != mActivity) {
		}
		setInAnimation(mDownIn);
		setOutAnimation(mDownOut);
		showNext();
	}

	public void showPreviousView() {
		if (!mHasScroll) {
			return;
		}
		mHasScroll = false;
		if (null != mActivity) {
		}
		setInAnimation(mUpIn);
		setOutAnimation(mUpOut);
		showPrevious();
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		mHasScroll = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	public void flingLeft(int position) {
		if (null != mActivity) {
			// 这里可以实现点击事件
		}
		// At position 0 a left fling shows a short toast; neither fling method switches views
		// itself.
		if (position == 0) {
			Toast.makeText(getContext(), R.string.kittyplay_detail_wallpaper_see_frist,
					Toast.LENGTH_SHORT).show();
		}
	}

	public void flingRight(int position) {
		if (null != mActivity) {
			// 这里可以实现点击事件
		}
	}

}
