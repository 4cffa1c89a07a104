/*
 * Rotates a view about the X axis from one angle to another at an even rate, turning about the
 * point given to setCameraPosition. Past the halfway mark it raises a back-face flag, and
 * PageFlipView reads that flag to choose which child to draw. A view registered with setView is
 * redrawn on every frame.
 */
package com.evrotia.kittyplay.digialclock;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private float mFromDegrees;
    private float mToDegrees;
    float mCameraX;
    float mCameraY;
    boolean mIsHour;
    private Camera mCamera = new Camera();
    // 这个值表示动画完成的百分比
    public float mInterpolatedTime;

    private boolean mDrawingBackface;

    private View mPlay;

    public Rotate3dAnimation(float fromDegrees, float toDegrees) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Set here so that any fill or interpolator chosen before the animation starts is
        // replaced: the view keeps its final transform, and the angle moves evenly with time.
        setFillAfter(true);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = mFromDegrees;
        float degrees = fromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        mDrawingBackface = (interpolatedTime > 0.5f);
        mInterpolatedTime = interpolatedTime;
        final Matrix matrix = t.getMatrix();

        final float centerX = mCameraX;
        final float centerY = mCameraY;
        // Past the midpoint 180 degrees are added so the far side is drawn facing the viewer. For
        // 0 to 180 at time 0.75, degrees is 135 and becomes 315.
        if (mDrawingBackface) {
            degrees = 180f + degrees;
        }

        mCamera.save();
        mCamera.rotateX(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();

        // 注意这个地方的中心点是要计算相对屏幕的偏移量
        matrix.preTranslate(-centerX, -centerY);
        // Moving the pivot to the origin before the rotation and back after it makes the flip turn
        // about (mCameraX, mCameraY). Without a setCameraPosition call, it turns about (0, 0).
        matrix.postTranslate(centerX, centerY);
        // Redraws the registered view on each frame, so its dispatchDraw sees the current
        // back-face flag.
        if (mPlay != null)
            mPlay.invalidate();
    }

    public void setCameraPosition(float x, float y, boolean ishour) {
        mCameraX = x;
        mCameraY = y;
        mIsHour = ishour;
    }

    public boolean getIfHour() {
        return mIsHour;
    }

    public boolean getDrawingBackface() {
        return mDrawingBackface;
    }

    public void setView(View v) {
        mPlay = v;
    }
}
