/*
 * Stacks two images so that a new picture pushes the current one down. startExtrusionAnimation
 * copies the top image's drawable to the lower view, puts the new bitmap on top, and slides the
 * top in from mDelta above while the lower view slides mDelta down. When the top slide ends, its
 * picture becomes the lower image, the top is emptied and hidden, and all translations are
 * cleared. showLocalImage instead cross-fades the lower view out and a bitmap on the top view in,
 * then calls the listener. The layout must contain extrusion_image_top and bg.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kittyplay.ex.R;

/**
 * <br>功能简述:挤压图片动画
 */
public class ExtrusionImageView extends FrameLayout implements Animation.AnimationListener {

	/**
	 * Length of each slide, in milliseconds.
	 */
	public static final long DEFAULT_ANIMATION_DURATION = 1000l;

	// 顶部覆盖图片
	private ImageView mTopImage;
	// 下边挤压图片
	private ImageView mContentImage;

	private Context mContext;

	//是不是在顶部图片挤压动画中
	private boolean mIsAnimation = false;

	/**
	 * Slide distance in pixels, read from the big_topic_height dimension.
	 */
	private int mDelta;

	public ExtrusionImageView(Context context) {
		super(context);
		init(context);
	}

	public ExtrusionImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mDelta = mContext.getResources().getDimensionPixelSize(R.dimen.big_topic_height);
		mTopImage = (ImageView) findViewById(R.id.extrusion_image_top);
		mContentImage = (ImageView) findViewById(R.id.bg);

	}

	/**
	 * <br>功能简述:创建动画
	 * @param startY
	 * @param endY
	 * @return
	 */
	private Animation createtAni(float startY, float endY) {
		// Offsets are in absolute pixels, and fill-after keeps the end offset until
		// clearExtrusionAnimation removes it.
		TranslateAnimation animation = new TranslateAnimation(0, 0, startY, endY);
		animation.setInterpolator(new BounceInterpolator());
		animation.initialize(0, 0, 0, 0);
		animation.setRepeatCount(0);
		animation.setDuration(DEFAULT_ANIMATION_DURATION);
		animation.setFillAfter(true);
		return animation;
	}

	/**
	 * <br>功能简述:开始图片挤压动画
	 */
	public void startExtrusionAnimation(Bitmap bitmap) {

		Drawable drawable = mTopImage.getDrawable();
		// The old top picture goes onto the lower view first, so it stays visible while being
		// pushed out.
		if (drawable != null) {
			mContentImage.setImageDrawable(drawable);
			mContentImage.setVisibility(VISIBLE);
		}

		// Brought to the front so the incoming image covers the lower one during the slide.
		mTopImage.bringToFront();
		mTopImage.setImageBitmap(bitmap);
		mTopImage.setVisibility(VISIBLE);

		Animation aniTop = createtAni(-mDelta, 0);
		// Only the top slide has a listener; both slides have the same length, so its end also
		// marks the end of the lower slide.
		aniTop.setAnimationListener(this);
		mTopImage.startAnimation(aniTop);

		Animation aniBottom = createtAni(0, mDelta);
		mContentImage.startAnimation(aniBottom);

		mIsAnimation = true;
		invalidate();
	}

	/**
	 * <br>功能简述:清除挤压动画
	 */
	private void clearExtrusionAnimation() {
		// Acts only while a slide is marked as running, so a repeated call does nothing.
		if (mIsAnimation) {
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				if (child.getAnimation() != null) {
					child.clearAnimation();
				}
			}
			clearAnimation();
			mIsAnimation = false;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 动画结束后需要更新显示的图片
		Drawable drawable = mTopImage.getDrawable();
		// The drawable is moved to the lower view, which now shows the new picture at rest once
		// the offsets are cleared.
		mContentImage.setImageDrawable(drawable);
		mTopImage.setImageDrawable(null);
		mTopImage.setVisibility(INVISIBLE);
		clearExtrusionAnimation();
		mIsAnimation = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * <br>功能简述:设置默认动画背景
	 * @param colorId 背景颜色Id
	 */
	public void setDefaultBgId(int colorId) {
		// Colours both the lower image and the frame, so the colour shows behind and around an
		// empty image.
		int color = getResources().getColor(colorId);
		mContentImage.setBackgroundColor(color);
		setBackgroundColor(color);
	}

	private static final long SHOW_LOCAL_IMAGE_TIMES = 200L;

	public void showLocalImage(Bitmap bitmap, final LocalImageShowedListener listener) {
		Animation aa = new AlphaAnimation(1.0f, 0f);
		aa.setDuration(SHOW_LOCAL_IMAGE_TIMES);
		aa.setFillAfter(true);
		// Fill-after keeps the lower view transparent after the fade until another animation
		// replaces it.
		mContentImage.startAnimation(aa);

		Animation ab = new AlphaAnimation(0f, 1.0f);
		ab.setDuration(SHOW_LOCAL_IMAGE_TIMES);
		ab.setFillAfter(true);
		// The top view keeps this bitmap afterwards, so a later startExtrusionAnimation pushes it
		// down as the old picture.
		mTopImage.setImageBitmap(bitmap);
		ab.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The listener may be null, in which case the fade simply ends.
				if (listener != null) {
					listener.onLocalImageShowed();
				}
			}
		});
		mTopImage.bringToFront();
		mTopImage.startAnimation(ab);
	}

	public interface LocalImageShowedListener {
		void onLocalImageShowed();
	}
}
