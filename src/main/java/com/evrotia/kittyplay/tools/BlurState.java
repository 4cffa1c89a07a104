/*
 * Keeps two persistent values in a private SharedPreferences file: a visited flag and a blur
 * counter. The counter starts at -1, meaning pure, and increaseBlurTimes cycles it -1, 1, 2, 0, 1,
 * 2, 0, so once stepped the pure state returns only through resetPureState. Every read opens the
 * preferences afresh and every write uses commit, which saves synchronously.
 */
package com.evrotia.kittyplay.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class BlurState {
	private String mSPName = "blur_state_sp";
	private String mIsVisited = "isVisited";
	private String mBlurCount = "blurCount";
	private Context mContext = null;
	private static final int APP_NEVER_VISITED = -1;
	private static final int APP_VISITED = 1;
	private static final int BLUR_PURE = -1;
	private static final int BLUR_RESET = 0;
	private static final int BLUR_FIRST = 1;
	private static final int BLUR_TIMES_MAX = 2;
	
	public BlurState(Context context) {
		mContext = context;
	}
	
	private SharedPreferences open() {
		SharedPreferences sp = mContext.getSharedPreferences(mSPName, Context.MODE_PRIVATE);
		return sp;
	}

	public boolean hasVisitedApp() {
		SharedPreferences sp = open();
		int isVisited = sp.getInt(mIsVisited, APP_NEVER_VISITED);
		return isVisited == APP_VISITED;
	}
	
	public void setVisitedApp() {
		SharedPreferences sp = open();
		sp.edit().putInt(mIsVisited, APP_VISITED).commit();
	}
	
	public boolean isPure() {
		SharedPreferences sp = open();
		int blurCount = sp.getInt(mBlurCount, BLUR_PURE);
		return blurCount == BLUR_PURE;
	}
	
	public int getBlurTimes() {
		SharedPreferences sp = open();
		int blurCount = sp.getInt(mBlurCount, BLUR_PURE);
		return blurCount;
	}
	
	/**
	 * Example: a stored 2 becomes 0, while 0, 1 or any other value is incremented by one.
	 */
	public void increaseBlurTimes() {
		SharedPreferences sp = open();
		int blurCount = sp.getInt(mBlurCount, BLUR_PURE);
		switch(blurCount) {
		case BLUR_PURE:
			blurCount = BLUR_FIRST;
			break;
		case BLUR_TIMES_MAX:
			blurCount = BLUR_RESET;
			break;
		default:
			++blurCount;
			break;
		}
		sp.edit().putInt(mBlurCount, blurCount).commit();
	}
	
	public void resetPureState() {
		SharedPreferences sp = open();
		sp.edit().putInt(mBlurCount, BLUR_PURE).commit();
	}
	
	/**
	 * True for counts -1, 0 and 1, false once the counter reaches 2.
	 */
	public boolean isAbleToBlur() {
		return getBlurTimes() < BLUR_TIMES_MAX;
	}
	
	public boolean isBlurCountZero() {
		SharedPreferences sp = open();
		int blurCount = sp.getInt(mBlurCount, BLUR_PURE);
		return blurCount == BLUR_RESET;
	}
	
	public boolean isBlurCountFirst() {
		SharedPreferences sp = open();
		int blurCount = sp.getInt(mBlurCount, BLUR_PURE);
		return blurCount == BLUR_FIRST;
	}
}
