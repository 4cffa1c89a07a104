/*
 * Wraps a GridView adapter so that a fixed number of empty header cells come first and every real
 * item moves back by that number; with two headers, position 3 reaches the wrapped adapter as 1.
 */
package com.evrotia.kittyplay.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * gridview不支持header，单独弄个adapter做个包装，在前面加入空的header
 */
public class GridViewEmptyHeaderAdapter extends BaseAdapter {
	//加的header位置数
	private int mNumHeaders = 2;
	private BaseAdapter mBaseAdapter;
	private List<View> mHeaderViewList = new ArrayList<View>();

	/**
	 * 构造函数
	 */
	public GridViewEmptyHeaderAdapter(GridView gridView, BaseAdapter baseAdapter) {
		LayoutInflater inflater = LayoutInflater.from(gridView.getContext());
		for (int i = 0; i < mNumHeaders; i++) {
			View head = inflater.inflate(R.layout.list_tab_empty_header, null);
			mHeaderViewList.add(head);
		}

		mNumHeaders = mHeaderViewList.size();
		mBaseAdapter = baseAdapter;
	}

	@Override
	public int getCount() {
		return mBaseAdapter.getCount() + mNumHeaders;
	}

	@Override
	public Object getItem(int position) {
		if (position < mNumHeaders) {
			// Header cells have an empty-string item and id -1.
			return "";
		}

		return mBaseAdapter.getItem(position - mNumHeaders);
	}

	@Override
	public long getItemId(int position) {
		if (position < mNumHeaders) {
			return -1;
		}

		return mBaseAdapter.getItemId(position - mNumHeaders);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < mNumHeaders) {
			return mHeaderViewList.get(position);
		}
		// No view types are declared, so the grid may offer a header view for reuse; it is dropped
		// so that the wrapped adapter never rebinds a shared header.
		if (convertView != null && mHeaderViewList.contains(convertView)) {
			convertView = null;
		}
		return mBaseAdapter.getView(position - mNumHeaders, convertView, parent);
	}
}
