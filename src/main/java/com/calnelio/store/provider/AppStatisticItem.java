/*
 * A bare mutable holder of three public fields, with no logic.
 */
package com.calnelio.store.provider;

public class AppStatisticItem {
	public int mCount;
	public long mLastOpen;
	public long mTotalTime;
}
