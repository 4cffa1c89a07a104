/*
 * A View that draws a bitmap fitted into its bounds, under a dimmed mask with a clear crop box
 * (handleRect) that has a round handle at each corner. computeShowRect fits the bitmap into
 * showDstRect once per bitmap, then resetHandleForMode centers a default box whose height comes
 * from the mode's ratio. onDraw paints everything and rebuilds the four corner hit rectangles,
 * which onTouchEvent then uses. A press on a corner resizes the box through resizeByTouch,
 * calcSizeDelta and resizeToCorner, a press inside it moves it through moveHandle, and both keep
 * the box within showDstRect.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ScreenInfo;

public class CropImg extends View {
    private static final float DEFAULT_HANDLE_SIZE_PERSENT = 0.4f; // 裁剪框默认宽度占屏幕宽度的比例
    private Bitmap cropBitmap; // 原BitMap
    private Paint bitmapPaint; // 画笔
    private Rect showDstRect; // 当前显示的目标区域
    private Rect sourceRect; // 原BitMap的区域
    private Paint maskPaint;
    private int currentMode;
    private float showScale;
    private Paint borderPaint;
    /**
     * Exactly one of these two flags is set by a press on a corner or inside the box, and both are
     * cleared on release or cancel.
     */
    private boolean handleDragging = false;
    private boolean cornerDragging = false;
    private Paint handlePaint;
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Passed as the bigger flag of calcSizeDelta, so while true an outward corner drag grows the
     * box and an inward one shrinks it.
     */
    private boolean keepRatio = true;

    private Rect handleRect = new Rect();
    // 四个角的触摸区域
    private Rect topLeftHitRect = new Rect();
    private Rect bottomLeftHitRect = new Rect();
    private Rect topRightHitRect = new Rect();
    private Rect bottomRightHitRect = new Rect();
    /**
     * In dp: at density 3 a handle is drawn with a 24 px radius and its hit square spans 84 px
     * each way from the corner.
     */
    private int handleRadius = 8;

    public CropImg(Context context) {
        super(context);
        initPaints();
    }

    public CropImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
    
    public int dpToPx(float px) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, px,
                getResources().getDisplayMetrics());
    }

    /**
     * Fits the bitmap into the view, keeping its aspect, and centers it on the other axis. Needs
     * sourceRect from setCropBitmap and a laid-out view. It runs only while showDstRect is null,
     * which setCropBitmap clears for a new bitmap.
     */
    public void computeShowRect() {
        if (showDstRect == null) {

            int w, h, ch, cw, l, t;
            int imgWidth, imgHeight;
            int parentW = getWidth();
            int parentH = getHeight();

            imgWidth = sourceRect.width();
            imgHeight = sourceRect.height();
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
            showDstRect = new Rect(l, t, l + cw, t + ch);
            // 设置裁剪框位置
            resetHandleForMode(currentMode);
        }
    }

    private void initPaints() {
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0xFF000000);
        // Alpha 80 of 255 over black darkens everything outside the crop box while leaving it
        // visible.
        maskPaint.setAlpha(80);
        
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xFFCCCCCC);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(dpToPx(1));
        
        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setColor(0xFFFFFFFF);
        handlePaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        // Mode 2 is the default, which uses landscapeRatio for the box.
        currentMode = 2;
    }

    public void resetHandleForMode(int mode) {
        // Before the first fit the call does nothing, not even storing the mode; setCurrentMode
        // can store it ahead, and the fit in computeShowRect applies it.
        if (showDstRect != null) {
            currentMode = mode;
            int[] box = null;
            switch (mode) {
                case 1:
                    box = computeDefaultHandle(portraitRatio);
                    break;
                case 2:
                    box = computeDefaultHandle(landscapeRatio);
                    break;
            }
            if (box != null) {
                handleRect.set(box[0], box[1], box[2], box[3]);
            }
            invalidate();
        }
    }

    /**
     * Width is 0.4 of the first screen-size entry and height is width divided by ratio; with 1080
     * and ratio 1.2 the box is 432x360, and on the 1080x540 area at top 690 it lands at left 324,
     * top 780. The box is centered on showDstRect but not clamped to it.
     */
    private int[] computeDefaultHandle(float ratio) {
        int handleWidth = Math.round(ScreenInfo.getScreenSize(getContext())[0]
                * DEFAULT_HANDLE_SIZE_PERSENT);
        int handleHeight = Math.round(handleWidth / ratio);

        int[] box = new int[4];
        box[0] = Math.round(showDstRect.left
                + (showDstRect.width() - handleWidth) / 2);
        box[1] = Math.round(showDstRect.top
                + (showDstRect.height() - handleWidth / ratio) / 2);
        box[2] = box[0] + handleWidth;
        box[3] = box[1] + handleHeight;
        return box;
    }

    public Rect getCurrentShowDstRect() {
        return showDstRect;
    }

    public Rect getHandleRect() {
        return handleRect;
    }

    public float getShowScale() {
        return showScale;
    }

    
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (cropBitmap != null) {
            Rect rect = showDstRect;
            computeShowRect();
            if (rect == null) {
                resetHandleForMode(currentMode);
            }
            
            canvas.drawBitmap(cropBitmap, sourceRect, showDstRect, bitmapPaint);
            
            int width = getWidth();
            int height = getHeight();
            
            canvas.drawRect(0, 0, width, handleRect.top, maskPaint);
            canvas.drawRect(0, handleRect.top, handleRect.left, handleRect.bottom, maskPaint);
            canvas.drawRect(handleRect.right, handleRect.top, width, handleRect.bottom, maskPaint);
            canvas.drawRect(0, handleRect.bottom, width, height, maskPaint);
            
            canvas.drawLine(handleRect.left, handleRect.top, handleRect.right, handleRect.top,
                    borderPaint);
            canvas.drawLine(handleRect.left, handleRect.bottom, handleRect.right, handleRect.bottom,
                    borderPaint);
            canvas.drawLine(handleRect.left, handleRect.top, handleRect.left, handleRect.bottom,
                    borderPaint);
            canvas.drawLine(handleRect.right, handleRect.top, handleRect.right, handleRect.bottom,
                    borderPaint);
            
            // Touch area half-size is 3.5 times the handle radius in pixels, so corners are easier
            // to grab than the drawn circles suggest.
            int touchExtra = (int) Math.round(dpToPx(handleRadius) * 3.5);
            
            canvas.drawCircle(handleRect.left, handleRect.top, dpToPx(handleRadius), handlePaint);
            // Hit rectangles are rebuilt on every draw from the current box, so before the first
            // draw they are empty and no corner press can be detected.
            topLeftHitRect.set(handleRect.left - touchExtra, handleRect.top - touchExtra, handleRect.left + touchExtra,
                    handleRect.top + touchExtra);
            
            canvas.drawCircle(handleRect.left, handleRect.bottom, dpToPx(handleRadius), handlePaint);
            bottomLeftHitRect.set(handleRect.left - touchExtra, handleRect.bottom - touchExtra,
                    handleRect.left + touchExtra, handleRect.bottom + touchExtra);
            
            canvas.drawCircle(handleRect.right, handleRect.top, dpToPx(handleRadius), handlePaint);
            topRightHitRect.set(handleRect.right - touchExtra, handleRect.top - touchExtra, handleRect.right + touchExtra,
                    handleRect.top + touchExtra);
            
            canvas.drawCircle(handleRect.right, handleRect.bottom, dpToPx(handleRadius), handlePaint);
            bottomRightHitRect.set(handleRect.right - touchExtra, handleRect.bottom - touchExtra,
                    handleRect.right + touchExtra, touchExtra + handleRect.bottom);
        }
    }
    
    /**
     * MIN_SIZE is in dp and bounds only shrinking; the ratios are width over height, 2.8 for mode
     * 1 and 1.2 for other modes.
     */
    private int MIN_SIZE = 100;
    private float portraitRatio = 2.8f;
    private float landscapeRatio = 1.2f;
    
    /**
     * Only the size of delta counts and the direction comes from bigger; height always follows
     * from width and the mode ratio, so the box keeps its shape. Shrinking a 432-wide box by 30
     * gives 402x335 in mode 2, and width never falls below MIN_SIZE in pixels.
     */
    private int[] calcSizeDelta(int delta, boolean bigger) {
        int newWidth;
        if (bigger) {
            newWidth = handleRect.width() + Math.abs(delta);
        } else {// smaller
            newWidth = handleRect.width() - Math.abs(delta);
            int minWidth = dpToPx(MIN_SIZE);
            if (newWidth < minWidth) {
                newWidth = minWidth;
            }
        }
        int newHeight = (int) (newWidth / (currentMode == 1 ? portraitRatio : landscapeRatio));
        return new int[]{newWidth, newHeight};
    }
    
    /**
     * The corner is found from the previous touch point; only a diagonal drag counts, inward
     * shrinks and outward grows, and any other direction passes null and leaves the box unchanged.
     */
    private void resizeByTouch(int deltaX, int deltaY) {
        // Checks run in this order, so where hit areas overlap on a small box the top-left corner
        // wins.
        if (topLeftHitRect.contains(lastTouchX, lastTouchY)) {
            resizeToCorner(deltaX > 0 && deltaY > 0 ? calcSizeDelta(deltaX, !keepRatio) : deltaX < 0 && deltaY < 0
                    ? calcSizeDelta(deltaX, keepRatio) : null, 0);
        } else if (topRightHitRect.contains(lastTouchX, lastTouchY)) {
            resizeToCorner(deltaX < 0 && deltaY > 0 ? calcSizeDelta(deltaX, !keepRatio) : deltaX > 0 && deltaY < 0
                    ? calcSizeDelta(deltaX, keepRatio) : null, 1);
        } else if (bottomLeftHitRect.contains(lastTouchX, lastTouchY)) {
            resizeToCorner(deltaX > 0 && deltaY < 0 ? calcSizeDelta(deltaX, !keepRatio) : deltaX < 0 && deltaY > 0
                    ? calcSizeDelta(deltaX, keepRatio) : null, 3);
        } else if (bottomRightHitRect.contains(lastTouchX, lastTouchY)) {
            resizeToCorner(deltaX < 0 && deltaY < 0 ? calcSizeDelta(deltaX, !keepRatio) : deltaX > 0 && deltaY > 0
                    ? calcSizeDelta(deltaX, keepRatio) : null, 2);
        }
    }
    
    /**
     * Corner codes are 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; the opposite corner
     * stays fixed, and a size whose moved edges would pass showDstRect is rejected whole rather
     * than clipped.
     */
    private void resizeToCorner(int[] newSize, int corner) {
        if (newSize == null) {
            return;
        }
        int newWidth = newSize[0], newHeight = newSize[1];
        
        switch (corner) {
            case 0:
                int newLeft = handleRect.right - newWidth, newTop = handleRect.bottom - newHeight;
                if (newLeft >= showDstRect.left && newTop >= showDstRect.top) {
                    handleRect.set(newLeft, newTop, handleRect.right, handleRect.bottom);
                }
                break;
            case 1:
                // In cases 1 and 2 newLeft holds the new right edge.
                newLeft = handleRect.left + newWidth;
                newTop = handleRect.bottom - newHeight;
                if (newLeft <= showDstRect.right && newTop >= showDstRect.top) {
                    handleRect.set(handleRect.left, newTop, newLeft, handleRect.bottom);
                }
                break;
            case 2:
                newLeft = handleRect.left + newWidth;
                int newBottom = handleRect.top + newHeight;
                if (newLeft <= showDstRect.right && newBottom <= showDstRect.bottom) {
                    handleRect.set(handleRect.left, handleRect.top, newLeft, newBottom);
                }
                break;
            case 3:
                newLeft = handleRect.right - newWidth;
                newBottom = handleRect.top + newHeight;
                if (newLeft >= showDstRect.left && newBottom <= showDstRect.bottom) {
                    handleRect.set(newLeft, handleRect.top, handleRect.right, newBottom);
                }
                break;
        }
    }
    
    /**
     * The box moves by the full delta and is then pushed back inside showDstRect edge by edge, so
     * it slides along a border instead of stopping.
     */
    private void moveHandle(int deltaX, int deltaY) {
        handleRect.offset(deltaX, deltaY);
        if (handleRect.left < showDstRect.left) {
            handleRect.offsetTo(showDstRect.left, handleRect.top);
        }
        if (handleRect.right > showDstRect.right) {
            handleRect.offsetTo(showDstRect.right - handleRect.width(), handleRect.top);
        }
        if (handleRect.top < showDstRect.top) {
            handleRect.offsetTo(handleRect.left, showDstRect.top);
        }
        if (handleRect.bottom > showDstRect.bottom) {
            handleRect.offsetTo(handleRect.left, showDstRect.bottom - handleRect.height());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = ((int) event.getX());
        int y = ((int) event.getY());

        boolean isHandled;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the box itself, so a press on a corner inside the box
                // resizes rather than moves.
                if (topLeftHitRect.contains(x, y) || topRightHitRect.contains(x, y) ||
                        bottomLeftHitRect.contains(x, y) || bottomRightHitRect.contains(x, y)) {
                    cornerDragging = true;
                    handleDragging = false;
                } else {
                    if (handleRect.contains(x, y)) {
                        handleDragging = true;
                        cornerDragging = false;
                    }
                }

                lastTouchX = x;
                lastTouchY = y;

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleDragging = false;
                cornerDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Deltas are from the previous event, not from the press, and lastTouch then
                // advances; if the finger leaves the corner's hit area, resizing stops though
                // cornerDragging stays set.
                int deltaX = x - lastTouchX;
                int deltaY = y - lastTouchY;
                if (cornerDragging) {
                    resizeByTouch(deltaX, deltaY);
                } else if (handleDragging) {
                    moveHandle(deltaX, deltaY);
                }
                lastTouchX = x;
                lastTouchY = y;
                break;
        }

        // While a drag is active every event is consumed and the view redrawn; otherwise View
        // handles the event.
        if (handleDragging || cornerDragging) {
            isHandled = true;
            invalidate();
        } else {
            isHandled = super.onTouchEvent(event);
        }

        return isHandled;
    }

    /**
     * A null bitmap stops drawing but keeps sourceRect and showDstRect. A new bitmap is fitted
     * again on the next draw.
     */
    public void setCropBitmap(Bitmap bmp) {
        cropBitmap = bmp;
        if (bmp != null) {
            sourceRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            showDstRect = null;
            invalidate();
        }
    }

    /**
     * Only stores the mode; the box is not moved until resetHandleForMode runs, as it does on the
     * first fit after setCropBitmap.
     */
    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }
}
