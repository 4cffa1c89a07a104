/*
 * Network image view whose width follows its height by a ratio from the ProportionLayout
 * attributes (index 0, default 1).
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.kittyplay.ex.R;

public class ProportionImageView extends KPNetworkImageView {
    public float mProportion = 1;
    
    public ProportionImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionLayout);
        mProportion = mTypedArray.getFloat(0, 1);
        mTypedArray.recycle();
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ProportionImageView(Context context) {
        this(context, null, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is ignored and the superclass measure is not called. For example, height
        // 200 and ratio 1.5 give a width of 300.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = (int)(height * mProportion);
        setMeasuredDimension(width, height);
    }
    
    public void setProportion(float proportion){
    	// Takes effect on the next measure pass; no layout is requested here.
    	mProportion = proportion;
    }
}
