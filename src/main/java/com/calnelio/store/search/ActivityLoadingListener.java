/*
 * Passes each loading-state change reported by a fragment straight to the activity's setLoading.
 */
package com.calnelio.store.search;

class ActivityLoadingListener implements LoadingStateListener {

	final SearchActivity activity;

	ActivityLoadingListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingChanged(boolean loading) {
		activity.setLoading(loading);
	}

}
