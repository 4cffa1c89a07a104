/*
 * Draws a translucent dark layer over the screen with holes cut out where each added rect lies,
 * outlines each hole in white, and puts a pin image to its left with an optional caption further
 * left. The layer is drawn once into a screen-sized offscreen bitmap and reused; adding a rect or
 * text, or clearBitmap, recycles that bitmap so onDraw rebuilds it. Any touch, or releasing the
 * back key, dismisses the parent popup set through setParent.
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
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.kittyplay.base.menu.AppGameBaseMenu;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuGuideMaskView extends View {
	private Bitmap mRectBitmap;
	private Paint mRectPaint;
	private Paint mTextPaint;
	private Paint mLinePaint;
	private Bitmap mPinBitmap;
	private List<Rect> mRects;
	private List<String> mTexts;
	private Canvas mRectCanvas;
	private AppGameBaseMenu mParent;

	public MenuGuideMaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MenuGuideMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MenuGuideMaskView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		ScreenUtils.init(context);
		mRects = new ArrayList<Rect>();
		mTexts = new ArrayList<String>();
		mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRectPaint.setStyle(Paint.Style.FILL);
		// DST_OUT erases whatever it covers on the offscreen canvas, so each filled rect makes the
		// dark layer transparent and the content below shows through.
		mRectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(1f);
		mLinePaint.setColor(0xffffffff);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(ScreenUtils.dip2px(15.0f));
		mTextPaint.setColor(Color.parseColor("#fefefe"));
		mPinBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_guide_pins);
		makeRectBitmap();
	}

	public void addRect(Rect rect) {
		mRects.add(rect);
		// Recycling marks the cached layer stale; onDraw sees isRecycled and rebuilds it with the
		// new rect.
		mRectBitmap.recycle();
		invalidate();
	}

	public void addText(String text) {
		mTexts.add(text);
		mRectBitmap.recycle();
		invalidate();
	}

	private void makeRectBitmap() {
		// ARGB_4444 keeps an alpha channel, which the cut-out holes need.
		mRectBitmap = Bitmap.createBitmap(ScreenUtils.sScreenWidth, ScreenUtils.sScreenHeight, Bitmap.Config.ARGB_4444);
		mRectCanvas = new Canvas(mRectBitmap);
		mRectCanvas.drawColor(Color.parseColor("#b0000000"));
		if (!mRects.isEmpty()) {
			// Captions pair with rects in the order they were added: the first text goes with the
			// first rect, rects beyond the last text get none, and extra texts are never drawn.
			Iterator<String> textIter = mTexts.iterator();
			for (Rect rect : mRects) {
				mRectCanvas.drawRect(rect, mRectPaint);
				mRectCanvas.drawRect(rect, mLinePaint);
				if (mPinBitmap != null && !mPinBitmap.isRecycled()) {
					int save = mRectCanvas.save();
					// The pin's right edge touches the rect's left edge, and the pin is centred
					// vertically; for example, a rect with top 100 and height 80 with a pin 40
					// high gives y = 100 + (80 - 40) / 2 = 120.
					mRectCanvas.translate(rect.left - mPinBitmap.getWidth(), rect.top + (rect.height() - mPinBitmap.getHeight()) / 2);
					mRectCanvas.drawBitmap(mPinBitmap, 0, 0, null);
					if (textIter.hasNext()) {
						String text = textIter.next();
						float textWidth = mTextPaint.measureText(text);
						textWidth += 10;
						// Moves left by the text width plus a 10-pixel gap and drops the baseline
						// by a third of the pin width (integer division), so the caption ends just
						// before the pin.
						mRectCanvas.translate(-textWidth, mPinBitmap.getWidth() / 3);
						mRectCanvas.drawText(text, 0, 0, mTextPaint);
						mRectCanvas.translate(textWidth, -mPinBitmap.getWidth() / 3);
					}
					mRectCanvas.restoreToCount(save);
				}
			}
		}
	}

	public void setParent(AppGameBaseMenu parent) {
		mParent = parent;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no rects nothing is drawn and the view stays transparent.
		if (!mRects.isEmpty()) {
			if (mRectBitmap == null || mRectBitmap.isRecycled()) {
				makeRectBitmap();
			}
			canvas.drawBitmap(mRectBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false, so the view does not take the rest of the gesture.
		if (mParent != null && mParent.isShowing()) {
			mParent.dismiss();
		}
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Frees the bitmap memory; onDraw makes a new one if the view is drawn again with rects.
		mRectBitmap.recycle();
	}

	public void clearBitmap() {
		mRectBitmap.recycle();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isNobodyDeal = false;
		// Returns true only when the back key closed a showing parent, which marks the key as
		// handled.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mParent.isShowing()) {
			// 菜单消失
			mParent.dismiss();
			isNobodyDeal = true;
		}
		return isNobodyDeal;
	}

}
