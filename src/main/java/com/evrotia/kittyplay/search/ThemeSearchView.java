/*
 * Shows theme search results as a three-column grid. initOrRefreshAdapter appends the results to
 * the shared data list and builds the grid adapter the first time the list has none. It returns
 * true only when an adapter was already set, and false for empty input or on that first build.
 */
package com.evrotia.kittyplay.search;

import android.content.Context;

import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.utils.SearchViewManager;
import com.evrotia.kittyplay.views.ThreeGridAdapter;

import java.util.List;

public class ThemeSearchView extends ISearchView {

	/**
	 * The feature value is handed to the grid adapter when it is built, so setFeature must be
	 * called before the first build to take effect; otherwise -1 is used.
	 */
	private int mFeature = -1;

	public ThemeSearchView(Context context, int entranceTypeId, SearchResultItemBean itemBean, SearchViewManager manager, int viewtype) {
		super(context, entranceTypeId, itemBean, manager, viewtype);
	}

	@Override
	protected boolean initOrRefreshAdapter(List<ListDataBean> array) {
		boolean result = false;
		if (array != null && !array.isEmpty()) {
			mData.addAll(array);
			if (mList.getAdapter() == null) {
				ThreeGridAdapter adapter = new ThreeGridAdapter(mContext, mData, mList, 0, mFeature);
				adapter.setNumColumns(3);
				adapter.setHorizontalSpacing(mHorizontalSpacing);
				adapter.setVerticalSpacing(mVerticalSpacing);
				mAdapter = adapter;
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}
	
	public void setFeature(int feature) {
		mFeature = feature;
	}

}
