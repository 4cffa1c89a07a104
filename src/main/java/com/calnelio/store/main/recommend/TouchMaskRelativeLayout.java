package com.calnelio.store.main.recommend;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calnelio.store.R;
import com.evrotia.kittyplay.widget.MarskManager;

/**
 * A RelativeLayout whose mask (attribute AppCenterMaskDrawable, else a dark layer while pressed)
 * is drawn over its children in the layout's current state, so a pressed banner darkens.
 */
public class TouchMaskRelativeLayout extends RelativeLayout {

	private MarskManager mMarskManager = new MarskManager(this);

	public TouchMaskRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMarskManager.createMarskDrawable(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppCenterTouchMaskLayout);
		Drawable mask = a.getDrawable(R.styleable.AppCenterTouchMaskLayout_AppCenterMaskDrawable);
		a.recycle();
		if (mask != null) {
			mMarskManager.setMaskDrable(mask);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mMarskManager != null) {
			mMarskManager.draw(canvas);
		}
	}

	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
		if (mMarskManager != null) {
			mMarskManager.refreshDrawableState();
		}
	}

	/**
	 * Lets go of the mask when the card is destroyed.
	 */
	public void onDestroy() {
		mMarskManager.setMaskDrable(null);
	}
}
