package com.calnelio.store.provider;

/**
 * StoreDBModel keeps these in a list, each observer at most once.
 */
public interface ISidebarContentObserver {

	/**
	 * 数据库有发生改变时调用该函数
	 * 
	 * @param id
	 *            发生改变的表的标识
	 */
	void onDBChange(int id);
}
