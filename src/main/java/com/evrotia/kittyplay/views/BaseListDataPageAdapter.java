/*
 * Abstract adapter base that holds a list of data beans, one per row, and an inflater for use by
 * subclasses. The constructor substitutes an empty list for null, so the list field is never null.
 * appendData grows the current list in place, while updateData swaps in the caller's list, and
 * both refresh the views only when given a non-null argument.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.evrotia.kittyplay.protocol.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>功能简述:
 * <br>功能详细描述:
 * <br>注意:这里实现的是每条数据分页
 */

public abstract class BaseListDataPageAdapter<T extends BaseDataBean> extends BaseAdapter {

	protected List<T> mListDataBeanList;
	protected Context mContext;
	protected LayoutInflater mInflater;

	public BaseListDataPageAdapter(Context context, List<T> listDataBeanList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		if (null == listDataBeanList) {
			mListDataBeanList = new ArrayList<T>();
		} else {
			mListDataBeanList = listDataBeanList;
		}

	}

	@Override
	public int getCount() {
		return mListDataBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mListDataBeanList.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Adds to the same list object given to the constructor or to updateData, so the caller's list
	 * grows as well.
	 */
	public void appendData(List<T> listDataBeanList) {
		if (null != listDataBeanList) {
			mListDataBeanList.addAll(listDataBeanList);
			notifyDataSetChanged();
		}
	}
	public void updateData(List<T> listDataBeanList) {
		if (null != listDataBeanList) {
			this.mListDataBeanList = listDataBeanList;
			notifyDataSetChanged();
		}
	}


}
