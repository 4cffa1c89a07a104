/*
 * Places children from left to right and starts a new row when the next child would run past the
 * view's width, with optional spacing and an optional row limit. onMeasure and onLayout both walk
 * the children with the same wrapping rule.
 */
package com.calnelio.store.main.apps.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HotWordsView extends ViewGroup {

	private int verticalSpacing;
	private int horizontalSpacing;

	private int rowCount;
	/**
	 * -1 means no limit, because the row counter starts at 1, only grows, and so never equals -1.
	 */
	private int maxRows = -1;

	public HotWordsView(Context context) {
		super(context);
	}

	public HotWordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HotWordsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSpacing(int verticalSpacing, int horizontalSpacing) {
		this.verticalSpacing = verticalSpacing;
		this.horizontalSpacing = horizontalSpacing;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = getMeasuredWidth();

		int left = 0;
		int top = 0;

		int rows = 1;
		int offset;

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int measuredWidth = child.getMeasuredWidth();
			int measuredHeight = child.getMeasuredHeight();

			offset = left + measuredWidth;
			// wrap to the next row when the child does not fit
			if (offset > w) {
				left = 0;
				top = top + measuredHeight + verticalSpacing;
				if (rows == maxRows) {
					break;
				}
				rows++;
			}
			child.layout(left, top, left + measuredWidth, top + measuredHeight);
			left = measuredWidth + left + horizontalSpacing;
		}
		rowCount = rows;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);

		int rows = 1;
		int offset;

		int left = 0;
		int height = 0;

		int count = getChildCount();
		if (count > 0) {
			measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
			height = getChildAt(0).getMeasuredHeight();
		}
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int measuredWidth = child.getMeasuredWidth();

			offset = left + measuredWidth;
			if (offset > width) {
				if (rows == maxRows) {
					break;
				}
				rows++;
				left = 0;
			}

			left = measuredWidth + left + horizontalSpacing;
		}

		height = height * rows + verticalSpacing * (rows - 1);
		setMeasuredDimension(width, height);
	}
}
