/*
 * ListView base for IContainer pages. Each non-null ClassificationItemBean passed to
 * updateDataBean is stored and given to the subclass's getPageListViewAdapter, and the adapter it
 * returns is installed through super.setAdapter; a null bean leaves the current adapter in place.
 * getView returns the list itself, so callers can add it straight into a layout.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evrotia.kittyplay.protocol.ClassificationItemBean;

/**
 * <br>类描述:
 * 注意: 只处理图标点击，根据普通listview处理
 */

public abstract class BasePageListView extends ListView implements IContainer {

	private ClassificationItemBean mClassificationItemBean;
	
	public BasePageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BasePageListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BasePageListView(Context context) {
		this(context, null, 0);
	}

	@Override
	public void updateDataBean(ClassificationItemBean classificationItemBeanParam) {
		if (null != classificationItemBeanParam) {
			mClassificationItemBean = classificationItemBeanParam;
			super.setAdapter(getPageListViewAdapter(mClassificationItemBean));
		}
	}
	
	@Override
	public View getView() {
		return this;
	}

	protected abstract BaseAdapter getPageListViewAdapter(ClassificationItemBean classificationItemBeanParam);
}
