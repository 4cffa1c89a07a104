/*
 * Frame layout whose height follows its width by a ratio read from the ProportionLayout attributes
 * (index 0, default 1), unless the parent fixes the height exactly, in which case it measures
 * normally.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evrotia.kittyplay.widget.TouchMaskFrameLayout;
import com.kittyplay.ex.R;

public class ProportionFrameLayout extends TouchMaskFrameLayout {
    public float mProportion = 1;
    
    public ProportionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionLayout);
        mProportion = mTypedArray.getFloat(0, 1);
        mTypedArray.recycle();
    }
    
    public ProportionFrameLayout(Context context) {
        this(context, null);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 300 and ratio 0.5 give 150. The result is passed on as an exact
            // spec so children are measured against that height.
            int height = (int)(width * mProportion);
            setMeasuredDimension(width, height);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    public void setProportion(float proportion){
    	// Does not request a new layout; the ratio applies on the next measure pass.
    	mProportion = proportion;
    }
}
