/*
 * Forwards a keyword chosen anywhere on the search screen to the activity, which runs a search for
 * it.
 */
package com.calnelio.store.search;

class ActivityKeywordSelectListener implements KeywordSelectListener {

	final SearchActivity activity;

	ActivityKeywordSelectListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeywordSelected(String s) {
		activity.searchByKeyword(s);
	}

}
