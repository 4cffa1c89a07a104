/*
 * Wraps an ImageView so that, on API 14 and above, its drawing goes through a BlurRenderer. The
 * constructor creates the renderer and reads the blur radius from the BlurView styleable. Attach
 * and detach events are forwarded to the renderer, and onDraw sends each pass through it. Below
 * API 14 the renderer stays null and every method falls back to plain ImageView behaviour.
 */
package com.evrotia.kittyplay.views.blur;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kittyplay.ex.R;

/**
 * 模糊View
 */
public class BlurImageView extends ImageView {

    /**
     * Null below API 14; each method checks it before use.
     */
    private BlurRenderer mBlurRenderer;
    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 如果版本低于14，直接走系统绘制方法
        if (Build.VERSION.SDK_INT >= 14) {
            mBlurRenderer = new BlurRenderer(this);
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BlurView);
            for (int i = 0; i < a.getIndexCount(); i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                // blurRadius
                case 0:
                    // Index 0 of the BlurView styleable is read as a pixel size, with 1 as the
                    // fallback.
                    mBlurRenderer.setBlurRadius(a.getDimensionPixelSize(attr, 1));
                    break;
                default:
                    break;
                }
            }
            // The TypedArray is recycled after the loop so its storage goes back to the pool.
            a.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mBlurRenderer != null) {
            mBlurRenderer.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBlurRenderer != null) {
            mBlurRenderer.onDetachedFromWindow();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBlurRenderer != null) {
            // When isOffscreenCanvas accepts the canvas, only applyBlur runs. Otherwise the
            // renderer draws to the canvas. In both cases super.onDraw is skipped, so the
            // ImageView's own image is not painted here.
            if(mBlurRenderer.isOffscreenCanvas(canvas)) {
                mBlurRenderer.applyBlur();
            } else {
                mBlurRenderer.drawToCanvas(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }
    
    /**
     * Does nothing without a renderer; invalidate makes the new radius appear on the next draw.
     */
    public void setBlurRadius(int radius) {
        if (mBlurRenderer != null) {
            mBlurRenderer.setBlurRadius(radius);
            invalidate();
        }
    }
}
