/*
 * A ListView that always measures with an AT_MOST height far beyond any screen, so it takes the
 * full height of its rows rather than its parent's limit.
 */
package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MostHeightListView extends ListView{

	public MostHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MostHeightListView(Context context) {
        super(context);
    }
	public MostHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size 536870911 fits in the 30 bits that a measure spec leaves beside its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
	

}
