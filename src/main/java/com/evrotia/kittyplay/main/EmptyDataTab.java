/*
 * A pager tab that only shows an empty-data layout, inflated on the first getView and reused
 * afterwards. Destroying or selecting the tab does nothing.
 */
package com.evrotia.kittyplay.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evrotia.kittyplay.adapter.ViewPagerTab;
import com.kittyplay.ex.R;

/**
 * 空数据PageTab
 */
public class EmptyDataTab implements ViewPagerTab {
	private final Context mContext;
	private final LayoutInflater mLayoutInflater;
	private View mView;

	public EmptyDataTab(Context context, LayoutInflater layoutInflater) {
		mContext = context;
		mLayoutInflater = layoutInflater;
	}

	@Override
	public View getView() {
		if (mView == null) {
			mView = mLayoutInflater.inflate(R.layout.empty_data_tab, null);
		}
		return mView;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void setTabSelected(boolean isSelected) {
	}
}
