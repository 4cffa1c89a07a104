/*
 * Handles a tap on one hot-word label by reporting the tap for statistics and then passing the
 * label's text to the fragment's keyword listener.
 */
package com.calnelio.store.search;

import android.view.View;
import android.widget.TextView;

class HotWordClickListener implements View.OnClickListener {
	
	final HotWordsLoadTask owner;
	final TextView view;

	HotWordClickListener(HotWordsLoadTask owner, TextView view) {
		this.owner = owner;
		this.view = view;
	}

	public void onClick(View v) {
		com.calnelio.store.statistics.SearchOperationStaticstic.uploadHotwordsClickOperationStatistic(owner.fragment.context.getApplicationContext(), view.getText().toString(), "hot_cli");
        // The statistic is uploaded before this check, so blocked clicks are still counted.
        if (owner.fragment.isClickBlocked()) {
            return;
        }
        if (owner.fragment.keywordSelectListener != null) {
        	owner.fragment.keywordSelectListener.onKeywordSelected(view.getText().toString());
        }
	}
}
