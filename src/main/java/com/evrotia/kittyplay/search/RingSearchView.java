/*
 * Shows search results as a single-column ColumnOneAdapter list with no spacing or feature
 * settings.
 */
package com.evrotia.kittyplay.search;

import android.content.Context;

import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.utils.SearchViewManager;
import com.evrotia.kittyplay.views.ColumnOneAdapter;

import java.util.List;

public class RingSearchView extends ISearchView{

	public RingSearchView(Context context, int type,
			SearchResultItemBean itemData, SearchViewManager manager,
			int maxLines) {
		super(context, type, itemData, manager, maxLines);
	}

	@Override
	protected boolean initOrRefreshAdapter(List<ListDataBean> data) {
		// Returns false both after creating the adapter and for null or empty data, and true only
		// when the list already holds an adapter.
		if (data != null && !data.isEmpty()) {
			mData.addAll(data);
			if (mList.getAdapter() == null) {
				mAdapter = new ColumnOneAdapter(mContext, mData, mList);
			} else {
				return true;
			}
		}
		return false;
	}

}
