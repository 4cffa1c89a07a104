/*
 * Draws a solid-colour rounded rectangle into a new bitmap and wraps it as a Drawable for use as a
 * background. The caller chooses pill-shaped ends or a fixed corner radius, and supplies the pixel
 * size and ARGB colour.
 */
package com.calnelio.store.util.category;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable工具类.
 * 
 */
public class BackgroundUtil {
	// 半圆角
	public static final int TYPE_FULL = 0;
	public static final int TYPE_HALF = 1;

	/**
	 * 圆角图片.
	 * 
	 * @param type
	 *            类型
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param color
	 *            颜色
	 * @return Drawable
	 */
	public static Drawable getRoundedCornerBitmap(int type, int width, int height, int color) {
		// ARGB_8888 keeps an alpha channel, so the areas outside the rounded corners stay
		// transparent. Width and height must be positive for createBitmap.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, width, height);

		final RectF rectF = new RectF(rect);

		final float roundPx;
		if (type == TYPE_FULL) {
			// Uses integer division: a height of 41 gives a radius of 20, which makes the short
			// ends nearly semicircular.
			roundPx = height / 2;
		} else if (TYPE_HALF == type) {
			roundPx = 12;
		} else {
			// Any other type returns null before anything is drawn, so callers must handle null.
			return null;
		}

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		return new BitmapDrawable(output);
	}

}
