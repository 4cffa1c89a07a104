/*
 * Gallery that draws a row of page-indicator dots over its items, optionally on a background
 * strip, and can advance itself on a timer. The constructors read drawables and a placement from
 * XML and convert dp sizes to pixels. dispatchDraw re-centres the children, draws them, then draws
 * the dots, and, when a CustomViewFlipper is attached, reports the selection to the item-selected
 * listener again. With a flipper attached, onScroll sorts each drag into vertical or horizontal,
 * and onFling either flips the flipper or steps the gallery one item. setAdapter starts a
 * background Timer only for GenericsAutoListAdapter adapters.
 */
package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import com.kittyplay.ex.R;

import java.util.Timer;
import java.util.TimerTask;

public class NavigateGallery extends Gallery {
    /**
     * TOP and BOTTOM are values for mPosition; NORMAL, UP and DOWN are values for mDir. TOP and
     * NORMAL share 0, so the two groups must not be mixed.
     */
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int NORMAL = 0;
    public static final int UP = 2;
    public static final int DOWN = 1;

    private static final int NAVIGATE_HEIGHT = 22;
    private static final int POINT_WIDTH = 5;

    private int mPosition;
    private int mNavigateHeight = NAVIGATE_HEIGHT;
    private int mPointWidth = POINT_WIDTH;
    private int mPointCellWidth = 9;

    /**
     * True only while the adapter is a GenericsAutoListAdapter; drawIt then takes the dot count
     * from getListCount and wraps the selected position into it.
     */
    private boolean mAutoTransfer = false;

    private Timer mTimer = null;
    private float mPointBottomPadding = 3.5f;
    private boolean mHasPoint = true;
    /**
     * Both flags are written on the UI thread and read by the Timer thread, which is why they are
     * volatile.
     */
    private volatile boolean mIsTouching = false;
    private volatile boolean mIsAutoTransfer = false;
    /**
     * Set by onScroll and read by the next onFling, so a fling acts on the direction of the drag
     * before it.
     */
    private int mDir;

    private Drawable mNavigateBackground;
    private Drawable mNavigatePointDefault;
    private Drawable mNavigatePointSelected;
    private Paint mNavigatePaint;
    private Paint mPointPaint;
    private Paint mPointSelectedPaint;
    private CustomViewFlipper mViewFlipper;
    private DisplayMetrics mDisplayMetrics;

    public NavigateGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadAttribute(context, attrs);
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        // Rounds dp to pixels. At density 2.0: 22 becomes 44, 5 becomes 10, 9 becomes 18, and the
        // 3.5 padding becomes 7 (int cast of 7.5), stored back as a float.
        mNavigateHeight = (int) (mNavigateHeight * mDisplayMetrics.density + 0.5f);
        mPointWidth = (int) (mPointWidth * mDisplayMetrics.density + 0.5f);
        mPointCellWidth = (int) (mPointCellWidth * mDisplayMetrics.density + 0.5f);
        mPointBottomPadding = (int) (mPointBottomPadding * mDisplayMetrics.density + 0.5f);
    }

    public NavigateGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttribute(context, attrs);
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        mNavigateHeight = (int) (mNavigateHeight * mDisplayMetrics.density + 0.5f);
        mPointWidth = (int) (mPointWidth * mDisplayMetrics.density + 0.5f);
        mPointCellWidth = (int) (mPointCellWidth * mDisplayMetrics.density + 0.5f);
        mPointBottomPadding = (int) (mPointBottomPadding * mDisplayMetrics.density + 0.5f);
    }

    public NavigateGallery(Context context) {
        this(context, null);
    }

    private void loadAttribute(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigateGallery);
        // Styleable index 3 holds the placement and defaults to BOTTOM; indices 0, 1 and 2 hold
        // the background, default-dot and selected-dot drawables.
        mPosition = a.getInteger(3, BOTTOM);

        Drawable bg = a.getDrawable(0);
        Drawable pointDef = a.getDrawable(1);
        Drawable pointSel = a.getDrawable(2);
        if (bg != null) {
            mNavigateBackground = bg;

            // A ColorDrawable gets a matching fill Paint, because drawIt paints color drawables
            // with drawRect or drawCircle and that Paint instead of calling draw().
            if (mNavigateBackground instanceof ColorDrawable) {
                final int color = a.getColor(0, 0);
                mNavigatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mNavigatePaint.setColor(color);
                mNavigatePaint.setStyle(Paint.Style.FILL);
            }
        }

        if (pointDef != null) {

            mNavigatePointDefault = pointDef;

            if (mNavigatePointDefault instanceof ColorDrawable) {

                final int color = a.getColor(1, 0);
                mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPointPaint.setColor(color);
                mPointPaint.setStyle(Paint.Style.FILL);
            }
        }
        if (pointSel != null) {
            mNavigatePointSelected = pointSel;

            if (mNavigatePointSelected instanceof ColorDrawable) {
                final int color = a.getColor(2, 0);
                mPointSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPointSelectedPaint.setColor(color);
                mPointSelectedPaint.setStyle(Paint.Style.FILL);
            }
        }
        a.recycle();
    }

    public void setViewFlipper(CustomViewFlipper vf) {
        mViewFlipper = vf;
    }

    public void setHasPoint(boolean hasPoint) {
        mHasPoint = hasPoint;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        // Choosing an auto adapter starts the timer; any other adapter stops a running one.
        if (adapter instanceof GenericsAutoListAdapter) {
            mAutoTransfer = true;
            startAutoTransfer();
        } else {
            mAutoTransfer = false;
            stopAutoTransfer();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are re-centred before super draws them, so a TOP placement never shows them at
        // their laid-out height.
        layout();
        super.dispatchDraw(canvas);
        if (mHasPoint) {
            drawIt(canvas);
        }
        // With a flipper attached, every frame calls onItemSelected, or onNothingSelected when the
        // position is negative, so the listener can be called many times for one selection.
        if (mViewFlipper != null) {
            OnItemSelectedListener listener = getOnItemSelectedListener();
            if (listener != null) {
                int position = getSelectedItemPosition();
                if (position >= 0) {
                    listener.onItemSelected(this, getSelectedView(), position, getAdapter()
                            .getItemId(position));
                } else {
                    listener.onNothingSelected(this);
                }
            }
        }
    }

    /**
     * True when the finger moved right (e2 is right of e1), which shows the item to the left.
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    private void layout() {
        // Runs only for TOP (0). Each child is centred vertically: measured height 300 and child
        // height 200 give gap 50, so the child spans 50 to 250.
        if (mPosition == 0) {
            int nCount = getChildCount();
            for (int i = 0; i < nCount; i++) {
                View view = getChildAt(i);
                int viewHeight = view.getHeight();

                int gap = (getMeasuredHeight() - viewHeight) / 2;
                view.layout(view.getLeft(), gap, view.getRight(), gap + viewHeight);
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean ret;
        // A drag counts as vertical only when its vertical distance is strictly larger than its
        // horizontal one; it is then recorded in mDir and kept from the gallery. From (100,200) to
        // (90,150): x distance 10, y distance 50, so UP. Ties stay horizontal.
        if (mViewFlipper != null) {
            float xDistance = e1.getX() - e2.getX();
            float yDistance = e1.getY() - e2.getY();

            if (xDistance >= 0) {
                if (yDistance >= 0) {
                    if (yDistance > xDistance) {
                        mDir = UP;
                        return true;
                    }

                } else {
                    if (-yDistance > xDistance) {
                        mDir = DOWN;
                        return true;
                    }
                }
            } else {

                if (yDistance >= 0) {
                    if (yDistance > -xDistance) {
                        mDir = UP;
                        return true;
                    }
                } else {
                    if (-yDistance > -xDistance) {
                        mDir = DOWN;
                        return true;
                    }
                }
            }
            // A horizontal drag clears any earlier vertical direction before the gallery scrolls.
            mDir = NORMAL;
            ret = super.onScroll(e1, e2, distanceX, distanceY);
        } else {
            ret = super.onScroll(e1, e2, distanceX, distanceY);
        }
        return ret;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mViewFlipper != null) {

            // A vertical drag turns the fling into a flipper page change and resets mDir, so the
            // next fling starts out horizontal.
            if (mDir == UP) {
                mDir = NORMAL;
                mViewFlipper.showPreviousView();
                return true;
            } else if (mDir == DOWN) {
                mDir = NORMAL;
                mViewFlipper.showNextView();
                return true;
            }
        }

        int keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        int selectedPos = getSelectedItemPosition();

        // The flipper gets the selected position from before the step.
        if (isScrollingLeft(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            if (mViewFlipper != null) {
                mViewFlipper.flingLeft(selectedPos);
            }
        } else {
            if (mViewFlipper != null) {
                mViewFlipper.flingRight(selectedPos);
            }
        }
        // Velocity is ignored: the fling becomes a single DPAD key step, so the selection moves at
        // most one item.
        onKeyDown(keyCode, null);
        return true;
    }

    private void drawIt(Canvas canvas) {
        if (getAdapter() == null) {
            return;
        }

        int count = getAdapter().getCount();
        if (count <= 1) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        int selectedPos = getSelectedItemPosition();

        // Example: getListCount of 4 and a selected position of 10 give dot 2 (10 % 4). The count
        // > 1 test above used the adapter's own count, not this one.
        if (mAutoTransfer && count > 0) {
            count = ((GenericsAutoListAdapter) getAdapter()).getListCount();
            selectedPos = selectedPos % count;
        }

        // Centres the row of dots. Width 480, cell 18 and 5 dots: 18*5-4 = 86, and (480-86)/2 =
        // 197, so dots fall at x = 197, 215, 233 and so on.
        int drawPos = (width - (mPointCellWidth * count - 4)) / 2;
        int y = 0;

        // BOTTOM with height 300, dot 10 and padding 7 puts y at 283; TOP puts it at twice the
        // strip height. Any other value leaves y at 0.
        if (mPosition == BOTTOM) {
            y = (int) (height - mPointWidth - mPointBottomPadding);
        } else if (mPosition == TOP) {
            y = mNavigateHeight * 2;
        }

        // The strip is always drawn along the bottom edge, whatever mPosition is.
        if (mNavigateBackground != null) {
            if (mNavigateBackground instanceof ColorDrawable) {
                canvas.drawRect(0, height - mNavigateHeight, width, height, mNavigatePaint);
            } else {
                mNavigateBackground.setBounds(0, height - mNavigateHeight, width, height);
                mNavigateBackground.draw(canvas);
            }
        }

        // 画点
        for (int i = 0; i < count; i++) {
            // Color dots are circles centred on (drawPos, y) with radius mPointWidth / 2 in
            // integer division; other drawables are squares whose top-left corner is (drawPos, y).
            // A dot with no drawable for its state is skipped, but its cell is still counted.
            if (i == selectedPos && mNavigatePointSelected != null) {
                if (mNavigatePointSelected instanceof ColorDrawable) {
                    canvas.drawCircle(drawPos, y, mPointWidth / 2, mPointSelectedPaint);
                } else {
                    mNavigatePointSelected.setBounds(drawPos, y, mPointWidth + drawPos, mPointWidth
                            + y);
                    mNavigatePointSelected.draw(canvas);
                }
            } else if (mNavigatePointDefault != null) {
                if (mNavigatePointDefault instanceof ColorDrawable) {
                    canvas.drawCircle(drawPos, y, mPointWidth / 2, mPointPaint);
                } else {
                    mNavigatePointDefault.setBounds(drawPos, y, mPointWidth + drawPos, mPointWidth
                            + y);
                    mNavigatePointDefault.draw(canvas);
                }
            }
            drawPos += mPointCellWidth;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch sets mIsAutoTransfer, so the next timer tick is spent clearing it instead of
        // advancing. Auto-advance therefore pauses for at least one period after each touch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                mIsTouching = true;
                mIsAutoTransfer = true;
                break;

            case MotionEvent.ACTION_UP :
                mIsTouching = false;
                break;

            case MotionEvent.ACTION_CANCEL :
                mIsTouching = false;
                break;

        }

        return super.onTouchEvent(event);
    }

    /**
     * Runs on the Timer's thread, so selection changes are posted to the UI thread rather than
     * made here.
     */
    class MyTimer extends TimerTask {

        @Override
        public void run() {
            if (!mIsTouching) {
                if (mIsAutoTransfer) {
                    mIsAutoTransfer = false;
                } else {
                    post(new Runnable() {

                        @Override
                        public void run() {
                            if (getCount() != 0) {
                                // A right step is sent unless the position equals
                                // Integer.MAX_VALUE; only then does the selection jump back to 0.
                                if (getSelectedItemPosition() < Integer.MAX_VALUE) {
                                    onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                                } else {
                                    setSelection(0);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    public void stopAutoTransfer() {
        // A cancelled Timer cannot be scheduled again, so the field is cleared and a later start
        // builds a new one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void startAutoTransfer() {
        if (mTimer == null) {
            mTimer = new Timer();
            // The first tick comes 3500 ms after the start, then one every 3500 ms. The null check
            // keeps repeated calls from stacking timers.
            mTimer.schedule(new MyTimer(), 3500, 3500);
        }
    }

}
