/*
 * LinearLayout whose drawing passes through a BlurRenderer on API 14 and above, with a flag that
 * can turn the blur off at run time. If the API is older, or setting up the renderer throws, the
 * renderer is left null and a fixed background color is set, so the layout still has a visible
 * backdrop. Attach and detach events are forwarded, and dispatchDraw picks one of three paths:
 * apply the blur, draw the blurred result under the children, or draw normally.
 */
package com.evrotia.kittyplay.views.blur;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kittyplay.ex.R;

public class BlurLinearLayout extends LinearLayout {

	private BlurRenderer mBlurRenderer;
	/**
	 * Read only in dispatchDraw; setEnableBlur does not invalidate, so a change shows on the next
	 * draw pass.
	 */
	private boolean mEnableBlur = true;

	public BlurLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= 14) {
			try {
				mBlurRenderer = new BlurRenderer(this);
				TypedArray a = getContext().obtainStyledAttributes(attrs,
						R.styleable.BlurView);
				for (int i = 0; i < a.getIndexCount(); i++) {
					int attr = a.getIndex(i);
					switch (attr) {
					// blurRadius
					case 0:
						// Index 0 of BlurView is taken as the radius in pixels, falling back to 1.
						mBlurRenderer.setBlurRadius(a.getDimensionPixelSize(
								attr, 1));
						break;
					default:
						break;
					}
				}
				a.recycle();
			} catch (Exception e) {
				// Any exception while creating the renderer or reading attributes leads to the
				// same fallback as an old API level.
				e.printStackTrace();
				mBlurRenderer = null;
				setBackgroundColor(getResources().getColor(
						R.color.title_bar_bg_for_lower_version));
			}
		} else {
			setBackgroundColor(getResources().getColor(
					R.color.title_bar_bg_for_lower_version));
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
	protected void dispatchDraw(Canvas canvas) {
		if (mBlurRenderer != null && mEnableBlur) {
			// On the canvas the renderer accepts, only applyBlur runs and the children are not
			// drawn. On any other canvas the renderer's output goes first, so the children paint
			// on top of it.
			if (mBlurRenderer.isOffscreenCanvas(canvas)) {
				mBlurRenderer.applyBlur();
			} else {
				mBlurRenderer.drawToCanvas(canvas);
				super.dispatchDraw(canvas);
			}
		} else {
			super.dispatchDraw(canvas);
		}
	}

	public void setBlurRadius(int radius) {
		// A no-op when the fallback path left the renderer null.
		if (mBlurRenderer != null) {
			mBlurRenderer.setBlurRadius(radius);
			invalidate();
		}
	}

	public void setEnableBlur(boolean isEnable) {
		mEnableBlur = isEnable;
	}

	public boolean isEnableBlur() {
		return mEnableBlur;
	}
}
