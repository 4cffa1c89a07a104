/*
 * Relative layout whose height is always its width times a ratio from the ProportionLayout
 * attributes (index 0, default 1).
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kittyplay.ex.R;

public class ProportionRelativeLayout extends RelativeLayout {
    public float mProportion = 1;
    
    public ProportionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionLayout);
        mProportion = mTypedArray.getFloat(0, 1);
        mTypedArray.recycle();
    }

    public ProportionRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ProportionRelativeLayout(Context context) {
        this(context, null, 0);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unlike the frame and linear variants, the height spec is ignored even when it is exact.
        // For example, width 400 and ratio 0.25 give 100, passed on as an exact spec so children
        // measure against it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int)(width * mProportion);
        setMeasuredDimension(width, height);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public void setProportion(float proportion){
    	// Applies on the next measure pass.
    	mProportion = proportion;
    }
}
