/*
 * Shows search results in a four-column IconAdapter grid set to the name-search feature, using the
 * spacing the base class computed.
 */
package com.evrotia.kittyplay.search;

import android.content.Context;

import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.utils.SearchViewManager;
import com.evrotia.kittyplay.views.IconAdapter;

import java.util.List;

public class IconSearchView extends ISearchView {

	public IconSearchView(Context context, int type,
			SearchResultItemBean itemData, SearchViewManager manager,
			int maxLines) {
		super(context, type, itemData, manager, maxLines);
	}

	@Override
	protected boolean initOrRefreshAdapter(List<ListDataBean> data) {
		if (data != null && !data.isEmpty()) {
			mData.addAll(data);
			if (mList.getAdapter() == null) {
				IconAdapter adapter = new IconAdapter(mContext, mData, mList);
				adapter.setFeature(ISearchView.SEARCH_NAME_FEATURE);
				// Spacing values are passed as copies when the adapter is made, so checkSpacing
				// must run first, as getView does, and later checkSpacing calls leave an existing
				// adapter unchanged.
				adapter.setNumColumns(4);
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
