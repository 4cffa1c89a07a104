/*
 * Hides the result fragment's footer when run; SearchResultTask posts it after a short delay.
 */
package com.calnelio.store.search;

class ResetLoadingRunnable implements Runnable {

	final SearchResultTask task;

	ResetLoadingRunnable(SearchResultTask task){
        this.task = task;
    }

	@Override
	public void run() {
		task.fragment.showFooter(false);
	}

}
