/*
 * A HeaderGridView that, while mEnableMostHeight is set, ignores the height its parent offers and
 * measures itself as tall as its content.
 */
package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evrotia.kittyplay.views.HeaderGridView;

public class MostHeightGridView extends HeaderGridView {

	public boolean mEnableMostHeight = false;

	public MostHeightGridView(Context context) {
		super(context);
	}

	public MostHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MostHeightGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mEnableMostHeight) {
			// A measure spec keeps its mode in the top two bits, so the size is shifted right by
			// two to fit: 536870911.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * The flag takes effect at the next measure pass.
	 */
	public void setEnableMostHight(boolean enableMostHeight) {
		this.mEnableMostHeight = enableMostHeight;
	}
}
