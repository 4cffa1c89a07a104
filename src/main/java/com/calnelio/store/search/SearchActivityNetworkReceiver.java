/*
 * Handles two broadcasts for the search screen: a hot-word search request, which starts a search
 * for the given word, and a connectivity change. When a network becomes available it clears the
 * network error and reloads whichever shown page has not loaded yet. When the network is lost it
 * shows the error only for a shown page that has not loaded.
 */
package com.calnelio.store.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class SearchActivityNetworkReceiver extends BroadcastReceiver {
	
	final SearchActivity activity;

	SearchActivityNetworkReceiver(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("hotwords_search_intent".equals(action)){
        	String keyword = intent.getStringExtra("hotwords");
        	activity.searchByKeyword(keyword);
        }
		
		// This is checked independently of the hot-word action, so each intent runs only the block
		// for its own action.
		if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conn.getActiveNetworkInfo();
			
			if (networkInfo != null && networkInfo.isAvailable()) {
				activity.showNetworkError(false);
				// reload whatever page is shown but has not loaded yet
				if (activity.isHotWordsShown()) {
					if(!activity.hotWordsFragment.isLoaded()) {
						activity.hotWordsFragment.reload();
					}
				}
				
				if (activity.isSearchResultShown()) {
					if(!activity.searchResultFragment.isLoaded()) {
						activity.searchResultFragment.reload();
					}
				}
				
				// When the drop-down is shown it is always reloaded from the current box text,
				// unlike the other pages, which reload only if not yet loaded.
				if (activity.isDropDownShown()) {
					activity.dropDownFragment.loadSuggestions(activity.searchBox.getText().toString());
				}
				
			} else {
				if (activity.isHotWordsShown()) {
					if(!activity.hotWordsFragment.isLoaded()) {
						activity.showNetworkError(true);
					}
				}
				
				if (activity.isSearchResultShown()) {
					if(!activity.searchResultFragment.isLoaded()) {
						activity.showNetworkError(true);
					}
				}
				
				if (activity.isDropDownShown()) {
					if(!activity.dropDownFragment.isLoaded()) {
						activity.showNetworkError(true);
					}
				}
			}
		}
	}

}
