/*
 * Draws a backdrop bitmap scaled to the screen height and panned horizontally, with an optional
 * blurred copy laid over it at an adjustable alpha. setBitmap computes the scale and scrolls to
 * centre the image. anim then scrolls back to the image's left edge through a linearly
 * interpolated Scroller, which computeScroll advances each frame. Both bitmaps share the view's
 * scroll position, and the view can also toggle scrolling on a host pager.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.evrotia.kittyplay.download.view.ScrollableViewPager;
import com.evrotia.kittyplay.utils.ScreenUtils;

public class TransImgsView extends View {

    private float mScale;

    private Bitmap mBitmap;
    
    private Bitmap mBlurBitmap;
    
    private float mBlurAlpha;
    
    private float mBlurScale;
    
    private Paint mBlurPaint;

    private Scroller mScroller;
    
    private int mScaledBmpWidth;
    
    private ScrollableViewPager mHostViewPager;

    public TransImgsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TransImgsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TransImgsView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Initialised here, before setBitmap and anim read ScreenUtils' static screen sizes.
        ScreenUtils.init(context);
        mScroller = new Scroller(context, new LinearInterpolator());
        mBlurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        if (null != mBitmap) {
            // Example: on a 1080 x 1920 screen, an 800 x 1000 bitmap gives scale 1.92, scaled
            // width 1536 and offset (1536 - 1080) / 2 = 228. The view therefore scrolls 228 px to
            // show the middle. A bitmap narrower than the screen gives a negative offset.
            mScale = (float) ScreenUtils.sScreenHeight / mBitmap.getHeight();
            mScaledBmpWidth = (int) (mBitmap.getWidth() * mScale);
            int offset = (mScaledBmpWidth - ScreenUtils.sScreenWidth) / 2;
            scrollTo(offset, 0);
        }
        invalidate();
    }

    public void setBlurBitmap(Bitmap bitmap) {
        mBlurBitmap = bitmap;
        if (null != mBlurBitmap) {
            // The blurred bitmap gets its own height-based scale, so two source images of
            // different sizes still both fill the screen height.
            mBlurScale = (float) ScreenUtils.sScreenHeight / mBlurBitmap.getHeight();
        }
        invalidate();
    }

    public void setBlurAlpha(float alpha) {
        mBlurAlpha = alpha;
        invalidate();
    }

    public void anim() {
        // Does nothing before a bitmap is set, and ignores calls while a pan is still running.
        if (0 != mScaledBmpWidth) {
            if (!mScroller.isFinished()) {
                return;
            }
            int offset = (mScaledBmpWidth - ScreenUtils.sScreenWidth) / 2;
            // offset / offset is 1 for any non-zero offset, so the pan takes 16000 ms. A zero
            // offset skips the pan below.
            int duration = (int) (16000 * (offset * 1.0f / offset));
            if (0 != offset) {
                // Jumps to the centred position, then scrolls by -offset down to 0, the scaled
                // bitmap's left edge; with offset 228 that is 228 to 0.
                scrollTo(offset, 0);
                mScroller.startScroll(getScrollX(), 0, -offset, 0, duration);
                invalidate();
            }
        }
    }
    
    public Bitmap getBitmap() {
        return mBitmap;
    }
    
    /**
     * Drops both references, so isBitmapsLoaded turns false, and redraws without them.
     */
    public void recycleBitmap() {
        if (mBitmap != null) {
            mBitmap = null;
            
        }
        
        if (mBlurBitmap != null) {
            mBlurBitmap = null;
        }
        
        invalidate();
    }
    
    public boolean isBitmapsLoaded() {
        return mBitmap != null || mBlurBitmap != null;
    }
    
    public boolean isOriBitmapLoaded() {
        return mBitmap != null;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller runs, each draw pass moves to its current position and invalidates
        // again to request the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != mBitmap) {
            int count = canvas.save();
            canvas.scale(mScale, mScale);
            canvas.drawBitmap(mBitmap, 0, 0, null);
            canvas.restoreToCount(count);
        }
        
        if (null != mBlurBitmap) {
            int count = canvas.save();
            canvas.scale(mBlurScale, mBlurScale);
            // mBlurAlpha is a 0 to 1 fraction mapped to the paint's 0 to 255 range; 0.5 gives 127.
            mBlurPaint.setAlpha((int) (mBlurAlpha * 255));
            canvas.drawBitmap(mBlurBitmap, 0, 0, mBlurPaint);
            canvas.restoreToCount(count);
        }
    }
    
    public void setHostViewPager(ScrollableViewPager pager) {
        mHostViewPager = pager;
    }
    
    public void setHostViewPagerIsCanScroll(boolean isCanScroll) {
        if(mHostViewPager != null) {
            mHostViewPager.setCanScroll(isCanScroll);
        }
    }
}
