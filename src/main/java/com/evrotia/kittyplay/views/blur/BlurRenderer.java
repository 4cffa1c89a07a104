package com.evrotia.kittyplay.views.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Blurs what lies behind a view. Before each frame the window is drawn, scaled down, into an
 * offscreen bitmap; when the view meets that canvas in its own drawing it calls applyBlur, which
 * blurs what has been drawn so far (all that lies behind it), and in the real drawing pass
 * drawToCanvas puts the blurred bitmap under its children.
 */
public class BlurRenderer {
    /** One offscreen pixel stands for SCALE x SCALE screen pixels. */
    private static final int SCALE = 4;

    private final View mView;
    private int mRadius = 1;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private final int[] mViewLocation = new int[2];
    private final int[] mRootLocation = new int[2];
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            renderBehind();
            return true;
        }
    };

    public BlurRenderer(View view) {
        mView = view;
    }

    /** Radius in screen pixels. */
    public void setBlurRadius(int radius) {
        mRadius = radius;
    }

    public void onAttachedToWindow() {
        mView.getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    public void onDetachedFromWindow() {
        mView.getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        mBitmap = null;
        mCanvas = null;
    }

    public boolean isOffscreenCanvas(Canvas canvas) {
        return canvas != null && canvas == mCanvas;
    }

    private void renderBehind() {
        int w = (mView.getWidth() + SCALE - 1) / SCALE;
        int h = (mView.getHeight() + SCALE - 1) / SCALE;
        if (!mView.isShown() || w == 0 || h == 0) {
            return;
        }
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
        View root = mView.getRootView();
        mView.getLocationInWindow(mViewLocation);
        root.getLocationInWindow(mRootLocation);
        mBitmap.eraseColor(0);
        int save = mCanvas.save();
        mCanvas.scale(1f / SCALE, 1f / SCALE);
        mCanvas.translate(mRootLocation[0] - mViewLocation[0], mRootLocation[1] - mViewLocation[1]);
        root.draw(mCanvas);
        mCanvas.restoreToCount(save);
    }

    public void applyBlur() {
        if (mBitmap != null) {
            blur(mBitmap, Math.max(1, mRadius / SCALE));
        }
    }

    public void drawToCanvas(Canvas canvas) {
        if (mBitmap != null) {
            canvas.save();
            canvas.scale(SCALE, SCALE);
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
            canvas.restore();
        }
    }

    /** A blurred copy of src. */
    public static Bitmap apply(Context context, Bitmap src, int radius) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        blur(out, radius);
        return out;
    }

    /** Two box passes each way, which comes close to a gaussian blur. */
    private static void blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] turned = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            blurRows(pixels, turned, w, h, radius);
            blurRows(turned, pixels, h, w, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Averages each pixel of each row of src (w x h) with the r pixels on either side (the edge
     * pixel standing in past the ends) and writes the rows as columns of dst (h x w).
     */
    private static void blurRows(int[] src, int[] dst, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                add(sum, src[row + Math.max(0, Math.min(w - 1, i))], 1);
            }
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
                add(sum, src[row + Math.max(0, x - r)], -1);
                add(sum, src[row + Math.min(w - 1, x + r + 1)], 1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * (color >> 16 & 0xff);
        sum[2] += sign * (color >> 8 & 0xff);
        sum[3] += sign * (color & 0xff);
    }
}
