/*
 * Hosts a full-screen main view and an upper setting layer that a vertical drag slides down over
 * it from above the screen. onInterceptTouchEvent claims a gesture once it moves far and almost
 * straight vertically. onTouchEvent then moves the layer with the finger, fading the blur images
 * in and the bottom bar out. On release it snaps the layer open or closed with a
 * TranslateAnimation. onLayout places the layer from mUpperTop, mIsShowSettingLayer and
 * mSettingScreenAnimation. onAnimationEnd sets the final layout, toggles paging of the host pager
 * and notifies the listener when the layer opened.
 */
package com.evrotia.kittyplay.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.evrotia.kittyplay.download.view.ScrollableViewPager;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;
import com.nineoldandroids.view.ViewHelper;

/**
 * 设置壁纸、保存等弹层布局
 * 
 */
public class WallpaperDetailHostLayout extends FrameLayout implements Animation.AnimationListener {

	private static final int TOUCH_STATE_VERTICAL_REST = 0; // 没有上下滚动

	private static final int TOUCH_STATE_VERTICAL_SCROLLING = 1; // 正在上下滚动

	/**
	 * Fling speed in pixels per second, matching computeCurrentVelocity(1000) on release; faster
	 * vertical flings open or close the layer wherever it is.
	 */
	private static final int SNAP_SETTING_SCREEN_VELOCITY = 1500;

	private View mMainView; // wallpaperDetailMainView

	private View mUpperView; // wallpaperDetailUpperView

	private TransImgsView mBlurView; // 壁纸底层的模糊图片
	
	private ImageView mBlurLayerView; // 壁纸模糊完的底层图片

	private VelocityTracker mVelocityTracker;

	private float mLastMotionY;

	/**
	 * Becomes TOUCH_STATE_VERTICAL_SCROLLING when onInterceptTouchEvent sees a vertical drag,
	 * which makes it claim the gesture; reset on up and cancel.
	 */
	private int mTouchState = TOUCH_STATE_VERTICAL_REST;

	/**
	 * Target state of the layer, true once it is open or snapping open; snapTheSettingScreen sets
	 * it before its animation finishes, so the callbacks read the state being moved to.
	 */
	private boolean mIsShowSettingLayer = false;

	private boolean mIsTouchable = true;

	private ScrollableViewPager mHostViewPager;

	/**
	 * True while a snap animation runs; a new ACTION_DOWN then gets intercepted straight away and
	 * stops the animation.
	 */
	private boolean mIsVerticalAutoScrolling;

	private RelativeLayout mBottomBarLayout;

	private float mLastMotionX;

	/**
	 * Not the system slop but a quarter of the screen height, set in the constructors.
	 */
	private int mTouchSlop;

	/**
	 * Layer top during a drag, or 0 when onLayout should use the resting position given by
	 * mIsShowSettingLayer.
	 */
	private int mUpperTop;
	

	private Scroller mScroller;
	/**
	 * Non-null only while a snap runs; onLayout then keeps the layer's current top because the
	 * animation supplies the movement.
	 */
	private TranslateAnimation mSettingScreenAnimation;

	/**
	 * The Interface OnShowLayerFinishedListener.
	 */
	public interface OnShowLayerFinishedListener {

		/**
		 * On show layer finished.
		 */
		public void onShowLayerFinished();
	}

	private OnShowLayerFinishedListener mOnShowLayerFinishedListener;

	@SuppressLint("NewApi")
	public WallpaperDetailHostLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ScreenUtils.init(context);
		mScroller = new Scroller(context);
		mIsVerticalAutoScrolling = false;
		mIsShowSettingLayer = false;
		final Resources res = context.getResources();
		final DisplayMetrics metrics = res.getDisplayMetrics();
		// With a 1920 px high screen this is 480 px, so a drag must go that far from its down
		// point before the layer intercepts it.
		mTouchSlop = (int) (metrics.heightPixels / 4.0f); // 屏幕高度的4分之一
	}

	public WallpaperDetailHostLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ScreenUtils.init(context);
		mScroller = new Scroller(context);
		mIsVerticalAutoScrolling = false;
		mIsShowSettingLayer = false;
		final Resources res = context.getResources();
		final DisplayMetrics metrics = res.getDisplayMetrics();
		mTouchSlop = (int) (metrics.heightPixels / 4.0f); // 屏幕高度的4分之一
	}

	/**
	 * When false, both onTouchEvent and onInterceptTouchEvent return false, so this layout ignores
	 * gestures and leaves them to its children.
	 */
	public void setTouchable(boolean isTouchable) {
		mIsTouchable = isTouchable;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mSettingScreenAnimation != null) {
			// While the snap runs the layer keeps its start position; the animation adds the delta.
			mUpperView.layout(0, mUpperView.getTop(), ScreenUtils.sScreenWidth, mUpperView.getTop()
					+ ScreenUtils.sScreenHeight);
		} else if (mUpperTop == 0) {
			if (mIsShowSettingLayer) { // 显示设置界面
				mUpperView.layout(0, 0, ScreenUtils.sScreenWidth, ScreenUtils.sScreenHeight);
			} else { // 不显示设置界面
				// Closed: one screen height above the top edge, just out of view.
				mUpperView.layout(0, -ScreenUtils.sScreenHeight, ScreenUtils.sScreenWidth, 0);
			}
		} else {
			// Mid-drag: keep the top set by the last ACTION_MOVE.
			mUpperView.layout(0, mUpperTop, ScreenUtils.sScreenWidth, mUpperTop
					+ ScreenUtils.sScreenHeight);
		}
		mMainView.layout(0, 0, ScreenUtils.sScreenWidth, ScreenUtils.sScreenHeight);
	}

	private void snapTheSettingScreenToDestination() {
		final int screenHeight = ScreenUtils.sScreenHeight;
		// Snaps to the nearer end: on a 1920 px screen a top of -900 lies above -960 and opens the
		// layer, while -1000 closes it.
		final boolean isSnapToUp = mUpperView.getTop() > -screenHeight / 2;
		snapTheSettingScreen(isSnapToUp);
	}

	private void snapTheSettingScreen(boolean dest) {
		// dest true opens the layer (top 0) and false closes it (top minus screen height); pager
		// paging is switched at once to the opposite of dest.
		setHostViewPagerIsCanScroll(!dest);
		final int screen = dest ? 0 : 1;
		int dX = mUpperView.getTop();
		final int newY = -screen * ScreenUtils.sScreenHeight;
		// E.g. top -800 with dest true gives delta 800, animated over 300 ms with a light
		// overshoot.
		int delta = newY - dX;

		if (delta != 0) {
			mIsVerticalAutoScrolling = true;
			mSettingScreenAnimation = new TranslateAnimation(0, 0, 0, delta);
			mSettingScreenAnimation.setAnimationListener(this);
			mSettingScreenAnimation.setDuration(300);
			// Keeps the translated image after the last frame until onAnimationEnd moves the real
			// layout to match.
			mSettingScreenAnimation.setFillAfter(true);
			mSettingScreenAnimation.setInterpolator(new OvershootInterpolator(0.5f));
			mUpperView.startAnimation(mSettingScreenAnimation);
		} else {
			// Already at the target, so no animation runs and the listener is not notified.
			mIsVerticalAutoScrolling = false;
		}
		// Set after startAnimation but before the first animated frame, where onAnimationStart
		// reads it.
		mIsShowSettingLayer = dest;
	}

	@SuppressLint("NewApi")
	public void onAnimationStart(Animation animation) {
		// Sets the blur and bottom bar straight to their end values for the snap direction instead
		// of fading them with the animation.
		if (animation.equals(mSettingScreenAnimation)) {
			// 当前状态是进入设置层
			if (mIsShowSettingLayer) {
				mBlurView.setBlurAlpha(1f);
				ViewHelper.setAlpha(mBlurLayerView, 1f);
				if (mBottomBarLayout != null) {
					ViewHelper.setAlpha(mBottomBarLayout, 0);
					mBottomBarLayout.setVisibility(View.GONE);
				}
			//  当前状态是离开设置层	
			} else {
				mBlurView.setBlurAlpha(0);
				ViewHelper.setAlpha(mBlurLayerView, 0);
				if (mBottomBarLayout != null) {
					ViewHelper.setAlpha(mBottomBarLayout, 1);
					mBottomBarLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void onAnimationEnd(Animation animation) {
		if (animation.equals(mSettingScreenAnimation)) {
			// Clearing these first lets onLayout and the touch handlers treat the layer as
			// resting.
			mSettingScreenAnimation = null;
			mIsVerticalAutoScrolling = false;
			// Replaces the filled-after translation with a zero one so the view is not drawn
			// offset once its real layout moves to the target.
			mUpperView.setAnimation(new TranslateAnimation(0,0,0,0));
			mUpperTop = 0;
			if (mIsShowSettingLayer) { // 显示设置界面
				mUpperView.layout(0, 0, ScreenUtils.sScreenWidth, ScreenUtils.sScreenHeight);
				setHostViewPagerIsCanScroll(false);
				if (mOnShowLayerFinishedListener != null) {
					mOnShowLayerFinishedListener.onShowLayerFinished(); // 回调已经进入设置界面
				}

			} else { // 不显示设置界面
				mUpperView.layout(0, -ScreenUtils.sScreenHeight, ScreenUtils.sScreenWidth, 0);
				setHostViewPagerIsCanScroll(true);
			}
		}
	}
	public void onAnimationRepeat(Animation animation) {
	}
	

	@SuppressLint("NewApi")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mBlurView = (TransImgsView) findViewById(R.id.origin_bg);
		mBlurLayerView = (ImageView) findViewById(R.id.blur_layer_view);
		// The blur layer starts fully transparent; dragging or an opening snap raises it.
		ViewHelper.setAlpha(mBlurLayerView, 0);
		mMainView = findViewById(R.id.main_view_layout);
		mUpperView = findViewById(R.id.upper_view_layout);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();

		// Applies the Scroller's current offset to this layout's own scroll position and redraws
		// until it finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			invalidate();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A touchable layout consumes each event, except a move with the layer already out of
		// range.
		boolean touchResult = true;

		if (mIsTouchable) {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(ev);

			final int action = ev.getAction();
			final float x = ev.getX();
			final float y = ev.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A touch during a snap stops the animation so the finger takes over the layer.
				if (mIsVerticalAutoScrolling) {
					mIsVerticalAutoScrolling = false;
					if(mSettingScreenAnimation!=null){
						mSettingScreenAnimation.cancel();
						try {
							mSettingScreenAnimation.reset();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
	
				// If being flinged and user touches, stop the fling. isFinished
				// will be false if being flinged.
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}

				mLastMotionX = x;
				mLastMotionY = y;

				break;

			case MotionEvent.ACTION_MOVE:
				
				// Delta from the previous move, not the down point, so the layer follows the
				// finger step by step.
				final int deltaY = (int) (y - mLastMotionY);
				mLastMotionX = x;
				mLastMotionY = y;
				
				//非正常滚动直接退出
				if (mUpperView.getTop() < -ScreenUtils.sScreenHeight
						|| mUpperView.getTop() > 0) {
					// Reached when the layer top lies outside minus screen height to 0; the drag
					// is dropped and false is returned.
					mTouchState = TOUCH_STATE_VERTICAL_REST;
					mUpperTop = 0;
					return false;
				}
				
				// Moves the layer without a layout pass; the branches below clamp it to the open
				// or closed end if it overshoots.
				mUpperView.offsetTopAndBottom(deltaY);
				if (deltaY > 0 && mUpperView.getTop() > 0) { // 向下滑动
					mUpperView.layout(0, 0, ScreenUtils.sScreenWidth, ScreenUtils.sScreenHeight);
					if (mOnShowLayerFinishedListener != null) {
						// Called on every downward move that pushes the layer past the open end,
						// not just once.
						mOnShowLayerFinishedListener.onShowLayerFinished();
					}
					setHostViewPagerIsCanScroll(false);
				} else if (deltaY < 0 && mUpperView.getTop() < -ScreenUtils.sScreenHeight) { // 向上滑动
					mUpperView.layout(0, -ScreenUtils.sScreenHeight, ScreenUtils.sScreenWidth, 0);

					setHostViewPagerIsCanScroll(true);
				}
				mUpperTop = mUpperView.getTop();

				//当前比例
				float progress = Math.max(
						Math.min(
								(float) (ScreenUtils.sScreenHeight + mUpperView.getTop())
										/ ScreenUtils.sScreenHeight * 1.5f, 1f), 0f);
				// progress is (height + top) / height * 1.5 clamped to 0..1: with 1920 px, top
				// -1280 gives 0.5 and any top from -640 up gives 1, which hides the bottom bar.
				mBlurView.setBlurAlpha(progress);
				ViewHelper.setAlpha(mBlurLayerView, progress);
				if (mBottomBarLayout != null) {
					ViewHelper.setAlpha(mBottomBarLayout, 1 - progress);
					mBottomBarLayout.setVisibility(progress == 1 ? View.GONE : View.VISIBLE);
				}

				invalidate();

				break;

			case MotionEvent.ACTION_UP:
				// Clears the drag position so that layouts after the snap use the resting
				// position.
				mUpperTop = 0;
				final VelocityTracker velocityTracker = mVelocityTracker;
				velocityTracker.computeCurrentVelocity(1000);
				// Pixels per second; positive means the finger moved down.
				int velocityY = (int) velocityTracker.getYVelocity();

				// velocityY>0 整个界面会向下移动
				if (velocityY > SNAP_SETTING_SCREEN_VELOCITY) {

					// A fast downward fling opens, a fast upward one closes, anything slower goes
					// to the nearer end.
					snapTheSettingScreen(true);
				} else if (velocityY < -SNAP_SETTING_SCREEN_VELOCITY) {

					snapTheSettingScreen(false);
				} else {

					snapTheSettingScreenToDestination();
				}

				if (mVelocityTracker != null) {
					// Recycled so the next gesture obtains a fresh tracker.
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				mTouchState = TOUCH_STATE_VERTICAL_REST;

				break;
			case MotionEvent.ACTION_CANCEL:
				// Only resets the state; the layer stays where the drag left it and no snap runs.
				mTouchState = TOUCH_STATE_VERTICAL_REST;
				break;
			}
		} else {
			touchResult = false;
		}

		return touchResult;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;

		if (mIsTouchable) {
			final int action = ev.getAction();
			final float x = ev.getX();
			final float y = ev.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				mLastMotionY = y;

                // A down during a snap is intercepted at once so onTouchEvent can stop the
                // animation; otherwise children get the gesture first.
                mTouchState = mIsVerticalAutoScrolling ? TOUCH_STATE_VERTICAL_SCROLLING : TOUCH_STATE_VERTICAL_REST;
				
				break;

			case MotionEvent.ACTION_MOVE:
				// Measured from the down point, since moves here do not update the last position.
				final int xDiff = (int) Math.abs(mLastMotionX - x);
				final int yDiff = (int) Math.abs(mLastMotionY - y);

				// 上下滑动
				if (yDiff > mTouchSlop) {
					// The vertical distance must exceed 100 times the horizontal one, so only an
					// almost straight vertical drag qualifies; the state then holds until up or
					// cancel.
					if (yDiff > xDiff * 100) {
						mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
					}
				}

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mTouchState = TOUCH_STATE_VERTICAL_REST;
				break;
			}
			// Returning true hands the rest of the gesture to this layout's onTouchEvent.
			intercept = mTouchState == TOUCH_STATE_VERTICAL_REST ? false : true;
		}
		return intercept;
	}

	/**
	 * Sets the host view pager.
	 * 
	 * @param hostViewPager
	 *            the new host view pager
	 */
	public void setHostViewPager(ScrollableViewPager hostViewPager) {
		mHostViewPager = hostViewPager;
	}

	/**
	 * Enables or disables scrolling of the host view pager.
	 * 
	 * @param isCanScroll
	 */
	public void setHostViewPagerIsCanScroll(boolean isCanScroll) {
		// Without a host pager, paging calls do nothing.
		if (mHostViewPager != null) {
			mHostViewPager.setCanScroll(isCanScroll);
		}
	}

	/**
	 * Sets the bottom bar faded out while the setting layer is shown.
	 * 
	 * @param bottomBarLayout
	 */
	public void setBottomBarLayout(RelativeLayout bottomBarLayout) {
		// May stay null; every use checks for it.
		mBottomBarLayout = bottomBarLayout;
	}

	/**
	 * Sets the on show layer finished listener.
	 * 
	 * @param listener
	 *            the new on show layer finished listener
	 */
	public void setOnShowLayerFinishedListener(OnShowLayerFinishedListener listener) {
		// Notified when a snap opens the layer, and during a drag each time it is pushed past the
		// open end.
		mOnShowLayerFinishedListener = listener;
	}

}
