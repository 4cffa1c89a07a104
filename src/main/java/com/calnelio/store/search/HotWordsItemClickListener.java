/*
 * Sends the tapped history entry to the fragment's keyword listener unless clicks are currently
 * blocked.
 */
package com.calnelio.store.search;

import android.view.View;
import android.widget.AdapterView;

class HotWordsItemClickListener implements AdapterView.OnItemClickListener {
	
	final HotWordsFragment fragment;

	HotWordsItemClickListener(HotWordsFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id){
        if (fragment.isClickBlocked()) {
            return;
        }
        
        if(fragment.keywordSelectListener != null){
            // position indexes historyWords directly, so that list must match what the adapter
            // shows.
            String s = fragment.historyWords.get(position);
            fragment.keywordSelectListener.onKeywordSelected(s);
        }
    }
}
