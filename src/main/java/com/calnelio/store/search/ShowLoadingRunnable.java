/*
 * When run, reports loading as finished to the fragment's loading listener, if one is set.
 */
package com.calnelio.store.search;

class ShowLoadingRunnable implements Runnable {
	
	final SearchResultFragment fragment;
	
	ShowLoadingRunnable(SearchResultFragment fragment){
        this.fragment = fragment;
    }

	@Override
	public void run() {
    	if (fragment.loadingStateListener != null) {
    		fragment.loadingStateListener.onLoadingChanged(false);
    	}
	}
	
}
