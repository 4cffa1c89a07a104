/*
 * Reads a classification bean's data type and view type and returns null as the ViewPagerTab; a
 * null bean throws on the first read.
 */
package com.evrotia.kittyplay.adapter;

import android.content.Context;

import com.evrotia.kittyplay.protocol.ClassificationItemBean;

public class ListTabFactory {
	
	private static final int SHOW_CLASSIFICATION_LIST = 1;

	public static ViewPagerTab getContainer(Context context, ClassificationItemBean bean) {
		bean.getDataType();
		bean.getViewType();
		ViewPagerTab fragment = null;

		return fragment;
	}
}
