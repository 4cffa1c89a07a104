/*
 * Base for icon-install adapters. recycle and refresh set or clear the protected mIsRecycle flag
 * and redraw, and subclasses supply a default icon and handle active-state changes.
 */
package com.evrotia.kittyplay.icon;

import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;

/**
 * 安装图标方式adapter基类
 */
public abstract class MyBaseAdapter extends BaseAdapter {

	protected boolean mIsRecycle;

	public abstract void setDefaultIcon(Drawable drawable);

	public abstract void onActiveChange(boolean isActive);

	public void recycle() {
		mIsRecycle = true;
		notifyDataSetChanged();
	}

	public void refresh() {
		mIsRecycle = false;
		notifyDataSetChanged();
	}

}
