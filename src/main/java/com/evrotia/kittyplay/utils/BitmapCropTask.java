/*
 * Runs BitmapUtil.setWallpaperEx on a background thread with the input path, crop rectangle,
 * output size and crop flag, then runs an optional callback on the main thread. The setters change
 * fields that doInBackground reads, so they must be called before execute.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.graphics.RectF;
import android.os.AsyncTask;

/**
 * <br>类描述:处理图片裁剪异步任务
 */
public class BitmapCropTask extends AsyncTask<Void, Void, Boolean> {

	protected Context mContext;
	String mInFilePath;
	int mOutWidth;
	int mOutHeight;
	boolean mCropEnable;
	Runnable mOnEndRunnable;

	RectF mCropBounds = null;

	public BitmapCropTask(Context c, String inFilePath, RectF cropBounds, int outWidth, int outHeight,
			boolean cropEnable) {
		mContext = c;
		mInFilePath = inFilePath;
		mCropBounds = cropBounds;
		mOutWidth = outWidth;
		mOutHeight = outHeight;
		mCropEnable = cropEnable;
	}

	public void setCropEnable(boolean cropEnable) {
		mCropEnable = cropEnable;
	}

	public void setOnEndRunnable(Runnable r) {
		mOnEndRunnable = r;
	}

	public void setCropBounds(RectF bounds) {
		mCropBounds = bounds;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
	return BitmapUtil.setWallpaperEx(mContext, mInFilePath, mCropBounds,
				mOutWidth, mOutHeight, mCropEnable);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The callback runs whatever the Boolean result is, even on failure.
		if (mOnEndRunnable != null) {
			mOnEndRunnable.run();
		}
	}


}
