/*
 * Draws a dimmed full-screen guide overlay with a transparent circle in the top-right corner below
 * the status bar, an icon and two text lines, and swaps between two icon images every 500 ms.
 * makeSrcBitmap renders each frame into a screen-sized bitmap, which is cached until recycled.
 * onDraw picks the cached frame by mIsDrawSecondFrame, which FrameRunnable flips on the Handler.
 * Attaching to a window starts this loop, and detaching or clearBitmap stops it and recycles both
 * cached frames. A touch down or a back-key release dismisses the parent menu given to setParent.
 */
package com.evrotia.kittyplay.views.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.kittyplay.base.menu.AppGameBaseMenu;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

public class TitleBarGuideMaskView extends View {

	private Paint mIconPaint;
	private Paint mTextPaint;

	private Bitmap mIconBitmap1;
	private Bitmap mIconBitmap2;

	private Canvas mIconCanvas1;
	private Canvas mIconCanvas2;

	private Bitmap mSrcBitmap1;
	private Bitmap mSrcBitmap2;

	private Handler mHandler;
	private FrameRunnable mFrameRunnable;
	private boolean mIsDrawSecondFrame ;

	private AppGameBaseMenu mParent;

	private String mMainMenuStr;
	private String mPleaseClickStr;

	public TitleBarGuideMaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TitleBarGuideMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TitleBarGuideMaskView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		ScreenUtils.init(context);
		ScreenUtils.setStatusBarHeight(context);

		mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mIconPaint.setStyle(Paint.Style.FILL);
		// DST_OUT clears destination pixels wherever this paint draws, so the filled circle
		// punches a see-through hole in the dark layer.
		mIconPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.parseColor("#fefefe"));

		mIconBitmap1 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.titlebar_guide_icon_1);
		mIconBitmap2 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.titlebar_guide_icon_2);
		mMainMenuStr = context.getString(R.string.guide_main_menu);
		mPleaseClickStr = context.getString(R.string.guide_please_click);

		// The Handler binds to the looper of the thread that builds the view, so frame toggles run
		// on that thread.
		mHandler = new Handler();
		mFrameRunnable = new FrameRunnable();

	}

	/**
	 * Drawing goes into a new ARGB_4444 bitmap the size of the screen, not into the canvas
	 * argument.
	 */
	private Bitmap makeSrcBitmap(Canvas canvas, Bitmap iconBitmap) {

		Bitmap bitmap = Bitmap.createBitmap(ScreenUtils.sScreenWidth,
				ScreenUtils.sScreenHeight,
				Bitmap.Config.ARGB_4444);

		Canvas c = new Canvas(bitmap);

		c.drawColor(Color.parseColor("#b0000000"));

		RectF oval = new RectF();
		// The hole is a square as wide as the icon, flush right and just below the status bar; a
		// 120 px icon on a 1080 px screen gives left 960 and right 1080.
		oval.left = ScreenUtils.sScreenWidth - iconBitmap.getWidth();
		oval.top = ScreenUtils.statusBarHeight;
		oval.right = ScreenUtils.sScreenWidth;
		oval.bottom = ScreenUtils.statusBarHeight + iconBitmap.getWidth();

		c.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2, mIconPaint);

		// The outer save lets the icon and both text lines be placed relative to the hole's
		// top-left corner, and restoring it last undoes that shift.
		int saveId = c.save();
		c.translate(oval.left, oval.top);
		c.drawBitmap(iconBitmap, 0 , 0, null);
		int saveId2 = c.save();
		mTextPaint.setTextSize(ScreenUtils.dip2px(23.0f));
		float mainMenuTextWidth = mTextPaint.measureText(mMainMenuStr);
		// Right-aligns the title so it ends three quarters of the way across the hole, with its
		// baseline 1.2 icon heights below the hole's top.
		c.translate(oval.width() * 0.75f - mainMenuTextWidth, iconBitmap.getHeight() * 1.2f);
		c.drawText(mMainMenuStr, 0, 0, mTextPaint);
		c.restoreToCount(saveId2);
		int saveId3 = c.save();
		mTextPaint.setTextSize(ScreenUtils.dip2px(17.0f));
		float pleaseClickTextWidth = mTextPaint.measureText(mPleaseClickStr);
		// The hint line ends at the hole's horizontal centre, with its baseline lower down at 1.5
		// icon heights.
		c.translate(oval.width() / 2 - pleaseClickTextWidth, iconBitmap.getHeight() * 1.5f);
		c.drawText(mPleaseClickStr, 0, 0, mTextPaint);
		c.restoreToCount(saveId3);
		c.restoreToCount(saveId);

		return bitmap;
	}

	public void setParent(AppGameBaseMenu parent) {
		mParent = parent;
	}

	public void setFrameRunnable() {

		// Removing the runnable first keeps repeated calls from queuing a second toggle loop.
		mHandler.removeCallbacks(mFrameRunnable);
		mHandler.postDelayed(mFrameRunnable, 500);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!mIsDrawSecondFrame) {

			// Rebuilding a missing or recycled frame here lets the view draw again after
			// clearBitmap or a detach.
			if (mSrcBitmap1 ==  null || mSrcBitmap1.isRecycled()) {
				mSrcBitmap1 = makeSrcBitmap(mIconCanvas1, mIconBitmap1);
			}

			canvas.drawBitmap(mSrcBitmap1, 0, 0, null);

		} else {

			if (mSrcBitmap2 ==  null || mSrcBitmap2.isRecycled()) {
				mSrcBitmap2 = makeSrcBitmap(mIconCanvas2, mIconBitmap2);
			}

			canvas.drawBitmap(mSrcBitmap2, 0, 0, null);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		setFrameRunnable();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Stops the toggle loop and frees both frames; onDraw rebuilds them if the view is drawn
		// again.
		mHandler.removeCallbacks(mFrameRunnable);

		if (mSrcBitmap1 != null) {
			mSrcBitmap1.recycle();
		}
		if (mSrcBitmap2 != null) {
			mSrcBitmap2.recycle();
		}
	}

	public void clearBitmap() {
		mHandler.removeCallbacks(mFrameRunnable);
		if (mSrcBitmap1 != null) {
			mSrcBitmap1.recycle();
		}
		if (mSrcBitmap2 != null) {
			mSrcBitmap2.recycle();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mParent != null && mParent.isShowing()) {
				mParent.dismiss();
			}
		}
		// Returning false leaves the event unconsumed, so the rest of this gesture is not
		// delivered to the view.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean res = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mParent.isShowing()) {
				mParent.dismiss();
				res = true;
			}
		}

		return res;
	}

	private class FrameRunnable implements Runnable {

		@Override
		public void run() {
			// Each run flips the frame, redraws and reposts itself, so the 500 ms loop keeps going
			// until its callbacks are removed.
			mIsDrawSecondFrame = !mIsDrawSecondFrame;
			invalidate();
			mHandler.postDelayed(this, 500);
		}
	}
}
