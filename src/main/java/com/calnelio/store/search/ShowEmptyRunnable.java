/*
 * Shows the no-result view when run, but only if the result list is empty and a finished search
 * has not already marked the no-result view as shown.
 */
package com.calnelio.store.search;

import android.view.View;

class ShowEmptyRunnable implements Runnable {
	
	final SearchResultFragment fragment;

	ShowEmptyRunnable(SearchResultFragment fragment){
        this.fragment = fragment;
    }

	@Override
	public void run() {
    	if (fragment.results.isEmpty() && !fragment.noResultShown) {
    		fragment.noResultView.setVisibility(View.VISIBLE);
    	}
	}
	
}
