/*
 * Clears every search history entry, both the fragment's shown list and the stored records, and
 * refreshes the history adapter.
 */
package com.calnelio.store.search;

import android.view.View;

class HotWordsClearClickListener implements View.OnClickListener {
	
	final HotWordsFragment fragment;

	HotWordsClearClickListener(HotWordsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        fragment.historyWords.clear();
        fragment.historyManager.cleanUpHistoryRecords();
        fragment.historyAdapter.setData(fragment.historyWords);
        
        // The list was just cleared, so this always hides the history view.
        if(fragment.historyWords.isEmpty()) {
        	fragment.showHistoryView(false);
        }
	}
}
