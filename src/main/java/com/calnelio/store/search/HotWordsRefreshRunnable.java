/*
 * Reports through the fragment's loading listener that loading has started, but only when the
 * network is available; with no network or no listener it does nothing.
 */
package com.calnelio.store.search;

import com.calnelio.core.tools.phonemachine.PhoneMachine;

class HotWordsRefreshRunnable implements Runnable {
	
	final HotWordsFragment fragment;
	
	HotWordsRefreshRunnable(HotWordsFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
        if (PhoneMachine.isNetworkOK(fragment.context.getApplicationContext())){
	        if (fragment.loadingStateListener != null) {
	        	fragment.loadingStateListener.onLoadingChanged(true);
	        }
        }
	}
	
}
