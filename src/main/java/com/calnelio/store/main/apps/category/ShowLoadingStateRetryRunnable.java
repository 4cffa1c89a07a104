/*
 * Delayed reset after a request-failure footer message: hides the footer and its text, and brings
 * the spinner back for the next load.
 */
package com.calnelio.store.main.apps.category;

import android.view.View;

class ShowLoadingStateRetryRunnable implements Runnable {
	
	final AppsListFragmentActivity activity;

	ShowLoadingStateRetryRunnable(AppsListFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.footerView.setVisibility(View.GONE);
		activity.stateText.setVisibility(View.GONE);
		activity.loadingIndicator.setVisibility(View.VISIBLE);
	}

}
