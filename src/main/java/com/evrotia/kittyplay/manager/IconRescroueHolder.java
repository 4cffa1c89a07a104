/*
 * Grid holder for icon resources: resetHolderViewSize first sizes every cell with a FIT_XY image,
 * then applies the fixed icon dimensions to the image views.
 */
package com.evrotia.kittyplay.manager;

import android.widget.ImageView;

class IconRescroueHolder extends BaseGridHolder {
	private int mIconWidth;
	private int mIconHeight;

	public IconRescroueHolder(int w, int h, int iconWidth, int iconHeight) {
		super(w, h);
		mIconWidth = iconWidth;
		mIconHeight = iconHeight;
	}

	@Override
	public void resetHolderViewSize(int mColumNum) {
		for (int i = 0; i < mImageGridLayoutList.size(); i++) {
			mImageGridLayoutList.get(i).resetSize(mHeight, mWidth, mColumNum,
					ImageView.ScaleType.FIT_XY);
		}
		resetImageSize(mIconWidth, mIconHeight);
	}
}
