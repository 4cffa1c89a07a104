/*
 * Submits the search box text when the keyboard's Done action fires, or when an Enter key arrives
 * with no specific action.
 */
package com.calnelio.store.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchBoxEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity activity;

	SearchBoxEditorActionListener(SearchActivity activity) {
		this.activity = activity;

	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE  || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			String keyword = activity.searchBox.getText().toString();
			activity.onSearchSubmit(keyword);
		}
		// Returning false leaves the event unconsumed, so the default editor handling still runs.
		return false;
	}

}
