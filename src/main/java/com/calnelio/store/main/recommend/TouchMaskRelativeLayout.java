package com.calnelio.store.main.recommend;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calnelio.store.R;

/**
 * A RelativeLayout that draws its mask drawable (attribute AppCenterMaskDrawable) over its
 * children in the layout's current state, so a pressed banner darkens.
 */
public class TouchMaskRelativeLayout extends RelativeLayout {

	private Drawable mMaskDrawable;

	public TouchMaskRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppCenterTouchMaskLayout);
		mMaskDrawable = a.getDrawable(R.styleable.AppCenterTouchMaskLayout_AppCenterMaskDrawable);
		a.recycle();
		if (mMaskDrawable != null) {
			mMaskDrawable.setCallback(this);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mMaskDrawable != null) {
			mMaskDrawable.setBounds(0, 0, getWidth(), getHeight());
			mMaskDrawable.draw(canvas);
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (mMaskDrawable != null && mMaskDrawable.setState(getDrawableState())) {
			invalidate();
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == mMaskDrawable || super.verifyDrawable(who);
	}

	/**
	 * Lets go of the mask when the card is destroyed.
	 */
	public void onDestroy() {
		if (mMaskDrawable != null) {
			mMaskDrawable.setCallback(null);
			mMaskDrawable = null;
		}
	}
}
