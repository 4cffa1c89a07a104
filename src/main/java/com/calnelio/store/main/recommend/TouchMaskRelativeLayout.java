package com.calnelio.store.main.recommend;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.calnelio.store.R;

/**
 * kittyplay's TouchMaskRelativeLayout with the store's mask attribute, AppCenterMaskDrawable: the
 * mask is drawn over the children in the layout's current state, so a pressed banner darkens.
 */
public class TouchMaskRelativeLayout extends com.evrotia.kittyplay.widget.TouchMaskRelativeLayout {

	public TouchMaskRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppCenterTouchMaskLayout);
		Drawable mask = a.getDrawable(R.styleable.AppCenterTouchMaskLayout_AppCenterMaskDrawable);
		a.recycle();
		if (mask != null) {
			setMaskDrable(mask);
		}
	}

	/**
	 * Lets go of the mask when the card is destroyed.
	 */
	public void onDestroy() {
		setMaskDrable(null);
	}
}
