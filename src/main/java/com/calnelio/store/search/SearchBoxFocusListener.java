/*
 * A focus listener for the search box that takes no action when focus changes.
 */
package com.calnelio.store.search;

import android.view.View;

class SearchBoxFocusListener implements View.OnFocusChangeListener {

	final SearchActivity activity;
	
	SearchBoxFocusListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
