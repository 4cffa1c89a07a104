/*
 * A click listener for the hot-words fragment that ignores every click it receives.
 */
package com.calnelio.store.search;

import android.view.View;

class HotWordsEmptyClickListener implements View.OnClickListener {
	
	final HotWordsFragment fragment;

	HotWordsEmptyClickListener(HotWordsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}
}
