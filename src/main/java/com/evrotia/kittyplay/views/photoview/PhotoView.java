package com.evrotia.kittyplay.views.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView the user can zoom (pinch, double tap) and pan. The image first sits as its scale type
 * puts it (CENTER: unscaled in the middle; any other: fitted and centred); the zoom works on top
 * of that, between 1x and 3x, and the image never leaves a gap at an edge it covers.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private static final long ZOOM_MILLIS = 200;

    private ScaleType mScaleType;
    private Matrix mBase;
    private final Matrix mZoom = new Matrix();
    private final Matrix mShown = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mScaleType == null) {
            mScaleType = ScaleType.FIT_CENTER;
        }
        mBase = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getZoom();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                mZoom.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                showMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mZoom.postTranslate(-dx, -dy);
                showMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(getZoom() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
        updateBase();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // ImageView's constructor calls this and setImageDrawable before this class's fields are
        // set up; mBase stays null until then.
        mScaleType = scaleType;
        updateBase();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mBase != null) {
            mZoom.reset();
            updateBase();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBase();
    }

    /** Zooms to scale around the focal point (view coordinates), animated. */
    public void zoomTo(final float scale, final float focalX, final float focalY) {
        final float from = getZoom();
        final long start = SystemClock.uptimeMillis();
        Compat.postOnAnimation(this, new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) ZOOM_MILLIS);
                float target = from + (scale - from) * t;
                float now = getZoom();
                mZoom.postScale(target / now, target / now, focalX, focalY);
                showMatrix();
                if (t < 1f) {
                    Compat.postOnAnimation(PhotoView.this, this);
                }
            }
        });
    }

    private float getZoom() {
        mZoom.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void updateBase() {
        Drawable d = getDrawable();
        if (mBase == null) {
            return;
        }
        mBase.reset();
        int vw = getWidth();
        int vh = getHeight();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            if (mScaleType == ScaleType.CENTER) {
                mBase.setTranslate(Math.round((vw - dw) / 2), Math.round((vh - dh) / 2));
            } else {
                mBase.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
            }
        }
        showMatrix();
    }

    /** Shows base x zoom, first moving the zoom so the image covers what it can of the view. */
    private void showMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        mShown.set(mBase);
        mShown.postConcat(mZoom);
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mShown.mapRect(mRect);
        float dx = fit(mRect.left, mRect.right, getWidth());
        float dy = fit(mRect.top, mRect.bottom, getHeight());
        mZoom.postTranslate(dx, dy);
        mShown.postTranslate(dx, dy);
        setImageMatrix(mShown);
    }

    /** The move that centres a span shorter than size, or closes a gap at either end of a longer one. */
    private static float fit(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
