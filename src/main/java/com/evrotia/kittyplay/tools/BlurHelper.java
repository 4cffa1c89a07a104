/*
 * Applies a Gaussian blur to a bitmap on the CPU. The constructor optionally scales the source,
 * reads its pixels into an int array, builds a normalized square kernel and allocates the output
 * bitmap. Each blur pass computes every output pixel from the (2r+1)x(2r+1) neighborhood in
 * mPixels and writes it to mNewPixels, and repeated passes feed the previous result back in.
 * getBluredBmp copies the result into the output bitmap and scales it back by the inverse factor,
 * so it is meant to be called after blur.
 */
package com.evrotia.kittyplay.tools;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.lang.reflect.Array;

public class BlurHelper{

	private int mR = 1;
	private int mWidth, mHeight;
	/**
	 * Sigma shapes the kernel only when setWeights runs, which happens in the constructor and in
	 * setR.
	 */
	private float mSigma = 3.0f;
	/**
	 * mPixels is the pass input and mNewPixels the pass output, both row-major with index y *
	 * mWidth + x.
	 */
	private int[] mPixels, mNewPixels;
	private Bitmap mPicBmp = null;
	private Bitmap mBluredBmp = null;
	private float[][] mWeights;
	private float mScale;
	
	public BlurHelper(Bitmap bmp, float scale, int blurR) {
		mScale = scale;
		mR = blurR;
		if(mScale == 1f ) {
			mPicBmp = bmp;
		} else {
			mPicBmp = bmpScale(bmp, scale);
		}
		mWidth = mPicBmp.getWidth();
		mHeight = mPicBmp.getHeight();
		setWeights(mR);
		mBluredBmp = creatBitmapSafely();
		mPixels = new int[mWidth * mHeight];
		mNewPixels = new int[mWidth * mHeight];
		mPicBmp.getPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
	}

	public void blur(){	
		for(int i = 0; i < mHeight; ++ i){
			for(int j = 0; j < mWidth; ++ j){
				mNewPixels[i * mWidth + j] = pointBlur(j, i);
			}
		}
		
	}
	
	/**
	 * Passes after the first copy the last output into the input, so n passes blur n times; zero
	 * or a negative count runs no pass.
	 */
	public void blur(int repeatTimes) {
		for(int i = 0; i < repeatTimes; ++i) {
			if(i > 0) {
				System.arraycopy(mNewPixels, 0, mPixels, 0, mPixels.length);
			}
			blur();
		}
	}
	
	private int pointBlur(int x, int y){
		float newA = 0, newR = 0, newG = 0, newB = 0;
		int tmpx, tmpy, tmpPos;
		int mPicScaleI = 0, tmpScaleJ;
		// mPicScaleI and tmpScaleJ index the kernel row and column, running from 0 to 2r alongside
		// tmpy and tmpx.
		for(tmpy = y - mR; tmpy <= (y + mR); ++ tmpy){
			tmpScaleJ = 0;
			for(tmpx = x - mR; tmpx <= (x + mR); ++ tmpx){
				// coordinates outside the bitmap are clamped to the nearest edge pixel
				if(tmpx < 0 && tmpy < 0) {
					tmpPos = 0;
				} else if(tmpx < 0 && tmpy >= mHeight) {
					tmpPos = mHeight * mWidth - mWidth;
				} else if(tmpx >= mWidth && tmpy < 0) {
					tmpPos = mWidth - 1;
				} else if(tmpx >= mWidth && tmpy >= mHeight) {
					tmpPos = mHeight * mWidth - 1;
				} else if(tmpx < 0) {
					// For example, with width 10, tmpx -1 and tmpy 2 clamp to index 20, the first
					// pixel of row 2.
					tmpPos = tmpy * mWidth;
				} else if(tmpy < 0) {
					tmpPos = tmpx;
				} else if(tmpy >= mHeight) {
					tmpPos =  mWidth * (mHeight - 1) + tmpx;
				} else if(tmpx >= mWidth) {
					tmpPos = mWidth * (tmpy + 1) - 1;
				} else {
					tmpPos = tmpy * mWidth + tmpx;
				}
				// Alpha uses an unsigned shift so the top byte stays in 0-255; because the weights
				// sum to 1, each channel sum stays in range.
				newA = ((mPixels[tmpPos] >>> 24) * mWeights[mPicScaleI][tmpScaleJ] + newA);
				newR = (((mPixels[tmpPos] >> 16) & 0xff) * mWeights[mPicScaleI][tmpScaleJ] + newR);
				newG = (((mPixels[tmpPos] >> 8) & 0xff) * mWeights[mPicScaleI][tmpScaleJ] + newG);
				newB = ((mPixels[tmpPos] & 0xff) * mWeights[mPicScaleI][tmpScaleJ] + newB);
				++tmpScaleJ;
			}
			++mPicScaleI;
		}
		// Adding 0.5 before the cast rounds to nearest, e.g. 127.6 becomes 128.
		return Color.argb((int)(newA + 0.5), (int)(newR + 0.5), (int)(newG + 0.5), (int)(newB + 0.5));
	}
	
	/**
	 * Fills a (2r+1)-square grid with Gaussian values at offsets -r..r, then divides each by their
	 * total so the kernel sums to 1 and a flat region keeps its color.
	 */
	private void setWeights(int r){

		mWeights = (float[][])Array.newInstance(float.class, r * 2 + 1, r * 2 + 1);
		float sum = 0;

		for(int x = 0; x < r * 2 + 1; x ++){
			for(int y = 0; y < r * 2 + 1; y ++){
				mWeights[x][y] = gaussianWeight(-r + x, -r + y);
				sum += mWeights[x][y];
			}
		}
		for(int x = 0; x < r * 2 + 1; x ++){
			for(int y = 0; y < r * 2 + 1; y ++){
				mWeights[x][y] /= sum;
			}
		}
	}
	
	private float gaussianWeight(int x, int y){

		float sigmaSquare = (float) Math.pow(mSigma, 2.0);

		return (float) ((1.0 / (2.0f * sigmaSquare * Math.PI))
				* Math.pow(Math.E, -((float) Math.pow(x, 2.0) + (float) Math.pow(y, 2.0)) / (2.0f * sigmaSquare)));
	}
	
	public void setR(int r){
		mR = r;
		setWeights(mR);
	}
	
	public void setSigma(float s){
		mSigma = s;
	}
	
	/**
	 * Returns null when no output bitmap could be created; otherwise scaling by 1/mScale restores
	 * roughly the source size, e.g. a 0.25 scale is enlarged fourfold.
	 */
	public Bitmap getBluredBmp(){
		if(mBluredBmp == null){
			return null;
		}
		mBluredBmp.setPixels(mNewPixels, 0, mWidth, 0, 0, mWidth, mHeight);
		mPixels = null;
		return bmpScale(mBluredBmp, 1.0f / mScale);
	}
	
	/**
	 * Returns null for a null or recycled source or when the scaled bitmap cannot be allocated;
	 * the true flag turns on filtering for smoother resampling.
	 */
	public Bitmap bmpScale(Bitmap source, float scale) {
		if(source == null || source.isRecycled()) {
			return null;
		}
		Matrix m = new Matrix();
		m.postScale(scale, scale);  
		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), 
					source.getHeight(), m, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Tries ARGB_8888 first and falls back to RGB_565, which uses half the memory per pixel but
	 * has no alpha; returns null if both allocations fail.
	 */
	public Bitmap creatBitmapSafely() {
		Bitmap tmpBmp = null;
		try {
			tmpBmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			if(tmpBmp != null) {
				tmpBmp.recycle();
			}
			try {
				tmpBmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
			} catch (OutOfMemoryError e1) {
				if(tmpBmp != null) {
					tmpBmp.recycle();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpBmp;
	}
}
