/*
 * Row of tab views that draws its own underlines. It draws a bar along the bottom that spans the
 * strip, or the screen if the screen is wider, and an indicator under the selected tab that slides
 * between tabs as the pager scrolls. onPageScrolled and onPageSelected store the indicator's index
 * and fraction and request a redraw, and onDraw interpolates between the two tabs. A separate
 * highlighted-title index lets updateTextViewState recolor titles only when the index changes.
 * Badges (a count button and a red dot) are looked up by id inside each tab and shown or hidden.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

public class HomePlayTabStrip extends LinearLayout {
	/**
	 * Drawn only when the strip has no tabs, as a bar across the whole width.
	 */
	private final Paint mFullUnderlinePaint;
	private final int mFullUnderlineHeight;

	/**
	 * Paints the bottom bar behind every tab; setTheme sets its color from the theme's unselected
	 * underline color.
	 */
	private final Paint mSideSeparatorPaint;
	private final int mSideSeparatorHeight;

	private final int mSelectedUnderlineHeight;
	private final Paint mSelectedUnderlinePaint;

	/**
	 * Tab where the indicator starts, and the fraction from 0 to 1 it has moved toward the next
	 * tab.
	 */
	private int mIndexForSelection;
	private float mSelectionOffset;

	/**
	 * Index of the title now shown in the highlight color; -1 means none, so the next update
	 * always recolors.
	 */
	private int mHightPosition = -1;
	private int mDefaultColor = 0;
	private int mHightColor = 0;

	/**
	 * Inset taken off each side of the selected indicator.
	 */
	private int mLeftRightMargin = 0;

	public HomePlayTabStrip(Context context) {
		this(context, null);
	}

	public HomePlayTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw by default, so without this no underline would be drawn.
		setWillNotDraw(false);

		final Resources res = context.getResources();
		mFullUnderlineHeight = res.getDimensionPixelSize(R.dimen.home_tab_strip_full_underline_height);
		mFullUnderlinePaint = new Paint();
		mFullUnderlinePaint.setColor(res.getColor(R.color.home_tab_strip_bottom));

		mSelectedUnderlineHeight = res.getDimensionPixelSize(R.dimen.home_tab_strip_selected_underline_height);
		mSelectedUnderlinePaint = new Paint();
		mSelectedUnderlinePaint.setColor(res.getColor(R.color.home_tab_strip_selected_indicatorr));

		mSideSeparatorPaint = new Paint();
		mSideSeparatorPaint.setColor(res.getColor(R.color.home_tab_strip_side));
		mSideSeparatorPaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.home_tab_strip_separator_thickness));
		mSideSeparatorHeight = res.getDimensionPixelSize(R.dimen.home_tab_strip_vertical_separator);

		mDefaultColor = getContext().getResources().getColor(R.color.home_tab_strip_fg_tabs_default);
		mHightColor = getContext().getResources().getColor(R.color.home_tab_strip_fg_tabs_light);
		mLeftRightMargin = res.getDimensionPixelSize(R.dimen.home_tab_left_right_margin);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int childCount = getChildCount();

		// The bar uses the wider of the strip and the screen, so it still spans the screen when
		// the tabs are narrower.
		if (ScreenUtils.getScreentWidth(getContext()) <= getWidth()) {
			canvas.drawRect(0, height - mFullUnderlineHeight, getWidth(), height, mSideSeparatorPaint);
		} else {
			canvas.drawRect(0, height - mFullUnderlineHeight, ScreenUtils.getScreentWidth(getContext()), height,
					mSideSeparatorPaint);
		}

		if (childCount > 0) {
			View selectedTitle = getChildAt(mIndexForSelection);
			int left = selectedTitle.getLeft();
			int right = selectedTitle.getRight();

			// Blends the edges of the current and next tab. For example, with the current tab at 0
			// to 200, the next at 200 to 400 and an offset of 0.25, the edges become 50 and 250; a
			// margin of 10 then gives 60 and 240.
			if (mSelectionOffset > 0f && mIndexForSelection < (childCount - 1)) {
				final View nextTitle = getChildAt(mIndexForSelection + 1);
				left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
				right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
			}
			left += mLeftRightMargin;
			right -= mLeftRightMargin;
			canvas.drawRect(left, height - mSelectedUnderlineHeight, right, height, mSelectedUnderlinePaint);
		} else {
			canvas.drawRect(0, height - mSelectedUnderlineHeight, getWidth(), height, mFullUnderlinePaint);
		}

	}

	public void updateTextViewState(int index) {
		// Does nothing if this index is already highlighted; reset() forces a recolor.
		if (mHightPosition != index) {
			for (int i = 0; i < getChildCount(); i++) {
				// Only LinearLayout children are recolored; any other child is left alone.
				if (getChildAt(i) instanceof LinearLayout) {
					TextView textView = (TextView) ((LinearLayout) getChildAt(i)).findViewById(R.id.home_tab_txt);
					textView.setTextColor(mDefaultColor);
				}
			}

			if (getChildAt(index) instanceof LinearLayout) {
				TextView textView = (TextView) ((LinearLayout) getChildAt(index)).findViewById(R.id.home_tab_txt);
				textView.setTextColor(mHightColor);
			}

			mHightPosition = index;
		}
	}

	public void showNum(int index, int num) {
		View child = getChildAt(index);
		if (null != child) {
			// Each tab needs a Button with this id. A count of zero or less hides it, but its text
			// is still set.
			Button text = (Button) child.findViewById(R.id.home_tab_num);
			text.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
			text.setText("" + num);
		}
	}

	/**
	 * Only stores the state and requests a redraw; onDraw does the interpolation, and
	 * positionOffsetPixels is not used.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mIndexForSelection = position;
		mSelectionOffset = positionOffset;
		invalidate();
	}

	public void onPageSelected(int position) {
		mIndexForSelection = position;
		mSelectionOffset = 0f;
		invalidate();
	}

	public void setSelectedIndicatorColor(int color) {
		mSelectedUnderlinePaint.setColor(color);
		invalidate();
	}

	public void setRedDot(int index, boolean show) {
		if (getChildAt(index) instanceof LinearLayout) {
			ImageView redDot = (ImageView) ((LinearLayout) getChildAt(index)).findViewById(R.id.home_tab_red_dot);
			if (show) {
				redDot.setVisibility(View.VISIBLE);
			} else {
				redDot.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Each field holds a color resource id, not a color value; setTheme resolves them.
	 */
	public static class PlayTabTheme {
		public int mDefaultTextColor = 0;
		public int mHightTextColor = 0;
		public int mSelectedUnderlineColor = 0;
		public int mUnSelectedUnderlineColor = 0;
	}

	public void setTheme(PlayTabTheme theme) {
		// A null theme leaves every color as it was. Existing titles keep their colors until
		// updateTextViewState next recolors them.
		if (theme != null) {
			mDefaultColor = getResources().getColor(theme.mDefaultTextColor);
			mHightColor = getResources().getColor(theme.mHightTextColor);
			mSelectedUnderlinePaint.setColor(getResources().getColor(theme.mSelectedUnderlineColor));
			mSideSeparatorPaint.setColor(getResources().getColor(theme.mUnSelectedUnderlineColor));
			invalidate();
		}
	}
	
	/**
	 * Clears the highlighted index, so the next updateTextViewState recolors even for the same
	 * index.
	 */
	public void reset() {
		mHightPosition = -1;
	}
}
