/*
 * Handles taps on a row's price button. Quick repeats are dropped through the adapter's shared
 * clickThrottle, keyed by this listener's hash code. Other taps are logged, and the row's app and
 * position are passed to handleAppClick.
 */
package com.calnelio.store.main.apps.rate;

import android.view.View;

import com.calnelio.core.bean.BaseRankListBean;
import com.calnelio.core.tools.LogUtils;

class PriceClickListener implements android.view.View.OnClickListener
{   final RateListAdapter adapter;
	private int position;
	private BaseRankListBean appInfo;

	public PriceClickListener(
			RateListAdapter adapter, BaseRankListBean appInfo, int position) {
		this.adapter = adapter;
		this.appInfo = appInfo;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.clickThrottle.isQuickClick(hashCode())) {
			return;
		} else {
			LogUtils.i("dev", "mRankAppInfo:" + this.appInfo + "mIndex:" + this.position);
			this.adapter.handleAppClick(this.appInfo, this.position);
			return;
		}
	}
}
