/*
 * Callback with no arguments that tells a view its data has changed.
 */
package com.evrotia.kittyplay.data;

/**
 * 数据变化后刷新界面
 */
public interface OnDataChangedListener {
	void onDataChanged();
}
