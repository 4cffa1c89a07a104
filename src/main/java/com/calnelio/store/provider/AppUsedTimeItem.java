package com.calnelio.store.provider;

/**
 * 一天的使用统计信息
 * 
 */
public class AppUsedTimeItem {
	/** 当天0点的毫秒时间 **/
	public long mDate;
	/** 当天的使用时间 **/
	public long mTime;
}
