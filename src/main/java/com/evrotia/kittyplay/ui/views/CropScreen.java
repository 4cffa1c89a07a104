/*
 * A View that draws a bitmap fitted and centered in its bounds, dims everything outside a crop
 * box, outlines the box, and lets the user drag the box around. computeShowRect fits the bitmap
 * into currentShowDstRect once per bitmap, after which applyMode sets the box to the full height
 * of the image area with a width chosen by mode from the screen-size proportions. onDraw paints
 * image, mask and border, and onTouchEvent moves the box while keeping it inside the image area;
 * unlike a resizable crop view, the box size only changes through applyMode.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ScreenInfo;

public class CropScreen extends View {
    protected Bitmap bmpCurrentShow; // 称当前显示图，用于预览
    protected Paint bitmapPaint; // 画笔
    protected Rect currentShowDstRect; // 当前显示的目标区域
    protected Rect currentShowSrcRect; // 原BitMap
    protected float showScale;
    protected Paint maskPaint;
    protected int currentMode;
    protected Rect handleRect;
    protected Point centerPoint; // 中心点位置
    protected Paint borderPaint;
    protected int downX;
    protected int downY;

    protected boolean isDragging = false;
    
    /**
     * Pulls the border lines this many pixels into the box; at 0 they lie on its edges.
     */
    protected int borderInset = 0;

    public CropScreen(Context context) {
        this(context, null);
    }

    public CropScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRect = new Rect();
        centerPoint = new Point();
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0xFF000000);
        maskPaint.setAlpha(80);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xFFFFFFFF);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    /**
     * 放置位置，计算预览截面
     */
    public void computeShowRect() {
        // Runs only while currentShowDstRect is null, which setCropBitmap sets for each new
        // bitmap, so the fit happens once per bitmap and needs the view laid out.
        if (currentShowDstRect == null) {
            int w, h, ch, cw, l, t;
            int imgWidth, imgHeight;
            int parentW = getWidth();
            int parentH = getHeight();

            imgWidth = currentShowSrcRect.width();
            imgHeight = currentShowSrcRect.height();
            // 按比例缩放图片以适应视图并居中
            if ((long) imgWidth * parentH >= (long) imgHeight * parentW) {
                w = parentW;
                h = (w * imgHeight) / imgWidth;
                showScale = (float) w / imgWidth;
                ch = h;
                cw = w;
                l = 0;
                t = 0;
                if (ch < parentH) {
                    t = (parentH - ch) / 2;
                }
            } else {
                h = parentH;
                w = (h * imgWidth) / imgHeight;
                showScale = (float) h / imgHeight;
                ch = h;
                cw = w;
                l = 0;
                t = 0;
                if (cw < parentW) {
                    l = (parentW - cw) / 2;
                }
            }

            currentShowDstRect = new Rect(l, t, l + cw, t + ch);
            applyMode(currentMode);
            // centerPoint switches from image coordinates, set in setCropBitmap, to the center of
            // the display area.
            centerPoint.x = currentShowDstRect.centerX();
            centerPoint.y = currentShowDstRect.centerY();
        }
    }

    public void applyMode(int mode) {
        // Ignored before the first fit; the box always spans the full height of the image area and
        // is centered horizontally.
        if (currentShowDstRect != null) {
            currentMode = mode;
            int[] screenInfo = ScreenInfo.getScreenSize(getContext());
            int currentShowHeight = currentShowDstRect.height();
            int currentShowWidth = currentShowDstRect.width();

            // A box with the proportions of the two screen-size entries at the image area's
            // height; with entries 1080 and 1920 and height 540 this is round(303.75) = 304.
            int cropAreaWidth = Math.round(((float) screenInfo[0] * currentShowHeight) / screenInfo[1]);
            int currentFixLeft = 0;
            // 根据模式调整裁剪框宽度，不超过显示区域
            switch (mode) {
                case 1:
                    if (cropAreaWidth < currentShowWidth) {
                        float fixScale = 1f;
                        // Mode 1 widens the box by a factor starting at 2 and dropping by 0.2
                        // until it fits; 304 in a 1080-wide area becomes 608, left (1080 - 608) /
                        // 2 = 236. The loop ends by the time the factor nears 1, since the width
                        // already fits then.
                        while (((int) (cropAreaWidth * (1.0f + fixScale))) > currentShowWidth) {
                            fixScale -= 0.2f;
                        }
                        cropAreaWidth = (int) (cropAreaWidth * (1.0f + fixScale));
                    } else {
                        cropAreaWidth = currentShowWidth;
                    }
                    break;
                case 2:
                    if (cropAreaWidth >= currentShowWidth) {
                        cropAreaWidth = currentShowWidth;
                    }
                    break;
                case 3:
                case 4:
                    cropAreaWidth = currentShowWidth;
                    break;
                // Unknown modes give a zero-width box at the horizontal center.
                default:
                    cropAreaWidth = 0;
                    break;
            }
            currentFixLeft = (currentShowWidth - cropAreaWidth) / 2 + currentShowDstRect.left;
            handleRect.set(currentFixLeft, currentShowDstRect.top, currentFixLeft + cropAreaWidth,
                    currentShowDstRect.bottom);
            invalidate();
        }
    }

    public Bitmap getBmpCurrentShow() {
        return bmpCurrentShow;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public Rect getCurrentShowDstRect() {
        return currentShowDstRect;
    }

    public Rect getCurrentShowSrcRect() {
        return currentShowSrcRect;
    }

    public Rect getHandleRect() {
        return handleRect;
    }

    public float getShowScale() {
        return showScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bmpCurrentShow != null) {
            Rect rect = currentShowDstRect;
            computeShowRect();
            // Only on the draw that performs the fit is applyMode run a second time.
            if (rect == null) {
                applyMode(currentMode);
            }
            canvas.drawBitmap(bmpCurrentShow, currentShowSrcRect, currentShowDstRect,
                    bitmapPaint);
            int width = getWidth();
            int height = getHeight();
            // Four rectangles cover the view above, left of, right of and below the box, so only
            // the box stays undimmed.
            canvas.drawRect(0, 0, width, handleRect.top, maskPaint);
            canvas.drawRect(0, handleRect.top, handleRect.left, handleRect.bottom, maskPaint);
            canvas.drawRect(handleRect.right, handleRect.top, width, handleRect.bottom,
                    maskPaint);
            canvas.drawRect(0, handleRect.bottom, width, height, maskPaint);
            canvas.drawLine(handleRect.left, handleRect.top + borderInset, handleRect.right, handleRect.top + borderInset,
                    borderPaint);
            canvas.drawLine(handleRect.left, handleRect.bottom - borderInset, handleRect.right, handleRect.bottom - borderInset,
                    borderPaint);
            canvas.drawLine(handleRect.left + borderInset, handleRect.top, handleRect.left + borderInset, handleRect.bottom - borderInset,
                    borderPaint);
            canvas.drawLine(handleRect.right - borderInset, handleRect.top, handleRect.right - borderInset, handleRect.bottom - borderInset,
                    borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        boolean handled = true;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (handleRect.contains(x, y)) {
                    isDragging = true;
                }
                downX = x;
                downY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // The move is the distance since the previous event, then each edge is pushed back
                // inside currentShowDstRect, so the box slides along a border.
                int deltaX = x - downX;
                int deltaY = y - downY;
                handleRect.offset(deltaX, deltaY);
                if (handleRect.left < currentShowDstRect.left)
                    handleRect.offsetTo(currentShowDstRect.left, handleRect.top);
                if (handleRect.right > currentShowDstRect.right)
                    handleRect.offsetTo(currentShowDstRect.right - handleRect.width(),
                            handleRect.top);
                if (handleRect.top < currentShowDstRect.top)
                    handleRect.offsetTo(handleRect.left, currentShowDstRect.top);
                if (handleRect.bottom > currentShowDstRect.bottom)
                    handleRect.offsetTo(handleRect.left, currentShowDstRect.bottom
                            - handleRect.height());
                downX = x;
                downY = y;
                break;

            // Falls through, so release and cancel both end the drag.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        // During a drag each event is consumed and the view redrawn; otherwise View's own handling
        // decides the result.
        if (isDragging) {
            invalidate();
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    public void setCropBitmap(Bitmap bitmap) {
        this.bmpCurrentShow = bitmap;
        if (bitmap != null) {
            currentShowSrcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            currentShowDstRect = null;
            centerPoint.x = currentShowSrcRect.centerX();
            centerPoint.y = currentShowSrcRect.centerY();
            invalidate();
        }
    }

    /**
     * Stores the mode only; the box follows it on the next applyMode, which runs after the next
     * fit.
     */
    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }
}
