package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Screen size and density, read from the system at class load and again by init(Context).
 */
public class ScreenUtils {
	/** Sizes given by getWidth/getHeight are pixels of this 720x1280 design screen. */
	private static final float DESIGN_WIDTH = 720f;
	private static final float DESIGN_HEIGHT = 1280f;

	public static int sScreenWidth;
	public static int sScreenHeight;
	public static float sScale;
	public static int statusBarHeight;
	private static float sFontScale;

	static {
		setMetrics(Resources.getSystem().getDisplayMetrics());
		statusBarHeight = getStatusBarHeight(Resources.getSystem());
	}

	private static void setMetrics(DisplayMetrics dm) {
		sScreenWidth = dm.widthPixels;
		sScreenHeight = dm.heightPixels;
		sScale = dm.density;
		sFontScale = dm.scaledDensity;
	}

	private static int getStatusBarHeight(Resources res) {
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static void init(Context context) {
		setMetrics(context.getResources().getDisplayMetrics());
	}

	public static void setStatusBarHeight(Context context) {
		statusBarHeight = getStatusBarHeight(context.getResources());
	}

	public static int dip2px(float dip) {
		return (int) (dip * sScale + 0.5f);
	}

	public static int px2dip(float px) {
		return (int) (px / sScale + 0.5f);
	}

	public static int sp2px(float sp) {
		return (int) (sp * sFontScale + 0.5f);
	}

	/** A width in pixels of the 720-wide design screen, scaled to this screen. */
	public static float getWidth(int designPx) {
		return designPx * sScreenWidth / DESIGN_WIDTH;
	}

	/** A height in pixels of the 1280-high design screen, scaled to this screen. */
	public static float getHeight(int designPx) {
		return designPx * sScreenHeight / DESIGN_HEIGHT;
	}

	public static int getScreentWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreentHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * {width, height} of the whole display in pixels, system bars included.
	 */
	public static int[] getDisplayRealSize(Context context) {
		Point size = new Point();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getRealSize(size);
		return new int[] { size.x, size.y };
	}

	/**
	 * Gives the view one column's share of the screen width, with margin on both sides of each
	 * column, and the height that keeps width:height.
	 */
	public static void resetViewSize(View view, int height, int width, int margin, int column) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = (sScreenWidth - margin * column * 2) / column;
		lp.height = lp.width * height / width;
		view.setLayoutParams(lp);
	}
}
