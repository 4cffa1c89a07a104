/*
 * Runs the drop-down suggestion loads that the search box posts as delayed messages carrying the
 * keyword.
 */
package com.calnelio.store.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SearchActivityHandler extends Handler {
	
	final SearchActivity activity;

	SearchActivityHandler(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		String s = bundle.getString("search_keyword");
		switch (msg.what) {
		case 0:
			// Only message 0 is handled; an invalid keyword shows nothing and loads nothing.
			if (activity.isValidKeyword(s)) {
				activity.showDropDownFragment();
                if(activity.dropDownFragment != null)
				activity.dropDownFragment.loadSuggestions(s);
			}
			break;
		}
		
	}
}
