package com.calnelio.core.tools.util;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Drops repeated clicks: a click on the same id within the limit time of the last accepted one is
 * a quick click.
 */
public class QuickClickGuard {

	private static final long DEFAULT_LIMIT_TIME = 500L;

	private long mLimitTime = DEFAULT_LIMIT_TIME;
	private SparseArray<Long> mLastClickTimes = new SparseArray<Long>();

	public void setLimitTime(long limitTime) {
		mLimitTime = limitTime;
	}

	/**
	 * True for a repeat within the limit time; otherwise the click is accepted and its time kept.
	 */
	public boolean isQuickClick(int id) {
		long now = SystemClock.elapsedRealtime();
		Long last = mLastClickTimes.get(id);
		if (last != null && now - last < mLimitTime) {
			return true;
		}
		mLastClickTimes.put(id, now);
		return false;
	}
}
