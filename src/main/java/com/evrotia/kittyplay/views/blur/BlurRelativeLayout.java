/*
 * RelativeLayout that sends its child drawing through a BlurRenderer on API 14 and above, taking
 * the blur radius from the BlurView styleable. On older APIs, or if creating the renderer or
 * reading attributes throws, the renderer stays null and a fixed background color is applied
 * instead. There is no flag to disable the blur, so dispatchDraw uses any non-null renderer.
 */
package com.evrotia.kittyplay.views.blur;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kittyplay.ex.R;

public class BlurRelativeLayout extends RelativeLayout {
	private BlurRenderer mBlurRenderer;

	public BlurRelativeLayout(Context context, AttributeSet attrs) {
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
						// Index 0 of BlurView is read as the radius in pixels, falling back to 1.
						mBlurRenderer.setBlurRadius(a.getDimensionPixelSize(
								attr, 1));
						break;
					default:
						break;
					}
				}
				a.recycle();
			} catch (Exception e) {
				// The catch clears the renderer, so every later method takes its plain
				// RelativeLayout branch.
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
		if (mBlurRenderer != null) {
			// On the canvas the renderer accepts, only the blur is applied and the children are
			// skipped. On any other canvas the blurred result is drawn first and the children on
			// top.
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
		// Does nothing when the fallback left the renderer null; otherwise invalidate redraws with
		// the new radius.
		if (mBlurRenderer != null) {
			mBlurRenderer.setBlurRadius(radius);
			invalidate();
		}
	}
}
