/*
 * Shows search results through a FontAdapter set to the name-search feature; the base class gives
 * each FontAdapter row a fixed height.
 */
package com.evrotia.kittyplay.search;

import android.content.Context;

import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.utils.SearchViewManager;
import com.evrotia.kittyplay.views.FontAdapter;

import java.util.List;

public class FontSearchView extends ISearchView {

	public FontSearchView(Context context, int type,
			SearchResultItemBean itemData, SearchViewManager manager,
			int maxLines) {
		super(context, type, itemData, manager, maxLines);
	}

	@Override
	protected boolean initOrRefreshAdapter(List<ListDataBean> data) {
		// Returning false after creating the adapter makes getView attach it, while true means the
		// list already has an adapter and only needs a refresh.
		if (data != null && !data.isEmpty()) {
			mData.addAll(data);
			if (mList.getAdapter() == null) {
				FontAdapter adapter = new FontAdapter(mContext, mData, mList);
				adapter.setFeature(ISearchView.SEARCH_NAME_FEATURE);
				mAdapter = adapter;
			} else {
				return true;
			}
		}
		return false;
	}
}
