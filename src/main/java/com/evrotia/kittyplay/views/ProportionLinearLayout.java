/*
 * Touch-mask layout that derives its height from its width by a ratio and can draw a border line
 * along its right and bottom edges. Both values come from the ProportionLayout attributes: index 0
 * is the ratio (default 1) and index 1 is the border color (default 0, meaning no border). An
 * exact height from the parent takes precedence over the ratio.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evrotia.kittyplay.widget.TouchMaskLayout;
import com.kittyplay.ex.R;

public class ProportionLinearLayout extends TouchMaskLayout {
    public float mProportion = 1;
    private int mBoundColor = 0;

    public ProportionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionLayout);
        mProportion = mTypedArray.getFloat(0, 1);
        mBoundColor = mTypedArray.getColor(1, 0);
        mTypedArray.recycle();
    }

    public ProportionLinearLayout(Context context) {
        this(context, null);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 360 and ratio 0.75 give 270, which is then passed on as an exact
            // spec for the children.
            int height = (int)(width * mProportion);
            setMeasuredDimension(width, height);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children so they sit on top. Both lie on the far edges, x
        // = width and y = height, with a 2px stroke.
        super.dispatchDraw(canvas);
        if (mBoundColor != 0) {
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(mBoundColor);
            mPaint.setStrokeWidth(2);
            canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), mPaint);
            canvas.drawLine(0, getHeight(), getWidth(), getHeight(), mPaint);
        }
    }
    
    public void setProportion(int proportion){
    	// Only whole-number ratios can be set here; fractional ones come from the attribute. No
    	// relayout is requested.
    	mProportion = proportion;
    }
}
