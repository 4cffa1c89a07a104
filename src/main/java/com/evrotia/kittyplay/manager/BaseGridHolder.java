/*
 * Holds one grid row's cells together with a fixed cell width and height, and applies a size
 * change to every cell in the list at once.
 */
package com.evrotia.kittyplay.manager;

import java.util.ArrayList;
import java.util.List;

class BaseGridHolder {
	int mWidth;
	int mHeight;
	List<ImageGridLayout> mImageGridLayoutList;

	public BaseGridHolder(int width,int height) {
		mWidth = width;
		mHeight = height;
		mImageGridLayoutList = new ArrayList<ImageGridLayout>();
	}

	public void resetHolderViewSize(int count) {
		for (int i = 0; i < mImageGridLayoutList.size(); i++) {
			// Height is passed before width.
			mImageGridLayoutList.get(i).resetSize(mHeight, mWidth, count, null);
		}
	}

	public void resetImageSize(int imageW, int imageH) {
		for (int i = 0; i < mImageGridLayoutList.size(); i++) {
			mImageGridLayoutList.get(i).resetImageSize(imageW, imageH);
		}
	}
}
