/*
 * Runnable that makes the given apps fragment report scroll exposure, passing true.
 */
package com.calnelio.store.main.apps;

class AppsFragmentRefreshTask implements Runnable {

	final AppsFragment fragment;

	AppsFragmentRefreshTask(AppsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.reportScrollExposure(true);
	}
}
