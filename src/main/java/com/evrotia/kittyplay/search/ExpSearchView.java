/*
 * Shows search results as a three-column ThreeGridAdapter grid, taking its spacing values from the
 * base class.
 */
package com.evrotia.kittyplay.search;

import android.content.Context;

import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.utils.SearchViewManager;
import com.evrotia.kittyplay.views.ThreeGridAdapter;

import java.util.List;

public class ExpSearchView extends ISearchView {

	public ExpSearchView(Context context, int type,
			SearchResultItemBean itemData, SearchViewManager manager,
			int maxLines) {
		super(context, type, itemData, manager, maxLines);
	}

	@Override
	protected boolean initOrRefreshAdapter(List<ListDataBean> data) {
		// Appends to mData, which getView clears first. Returns true only when the list already
		// has an adapter, so the base just notifies it. Returns false after building a new
		// adapter, or for empty data, so the base attaches mAdapter.
		if (data != null && !data.isEmpty()) {
			mData.addAll(data);
			if (mList.getAdapter() == null) {
				ThreeGridAdapter adapter = new ThreeGridAdapter(mContext, mData,
						mList, 0, 35);
				adapter.setNumColumns(3);
				adapter.setHorizontalSpacing(mHorizontalSpacing);
				adapter.setVerticalSpacing(mVerticalSpacing);
				mAdapter = adapter;
			} else {
				return true;
			}
		}
		return false;
	}
}
