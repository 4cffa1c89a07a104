/*
 * A RelativeLayout that only forwards the three standard view constructors to its superclass and
 * adds no layout, drawing or inflation behavior of its own.
 */
package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CommonProgress extends RelativeLayout {

	public CommonProgress(Context context) {
		super(context);
	}

	public CommonProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

}
