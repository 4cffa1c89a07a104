/*
 * Drives paging for the search result list. On a load-more request it shows the footer, and it
 * starts the next page only when the network is up and the previous page has finished.
 */
package com.calnelio.store.search;

import com.calnelio.core.tools.phonemachine.PhoneMachine;
import com.calnelio.core.ui.component.LoadMoreListener;
import com.calnelio.store.R;

class SearchResultLoadMoreCallback implements LoadMoreListener {

	final SearchResultFragment fragment;

	SearchResultLoadMoreCallback(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadStateChanged(int reason) {
		switch (reason) {
		case 0:
			// Reason 0 hides the footer only while a load-more is in progress; other reasons are
			// ignored.
			if (fragment.loadingMore) {
				fragment.showFooter(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		if (fragment.searchResult != null && fragment.searchResult.getPages() > 0) {
			fragment.showFooter(true);
			if (!PhoneMachine.isNetworkOK(fragment.context)) {
				fragment.footerTextView.setText(fragment.context.getResources().getString(R.string.appcenter_no_network));
				fragment.setFooterProgressVisible(false);
			} else {
				fragment.footerTextView.setText(fragment.context.getResources().getString(R.string.appcenter_search_no_more_tip));
				if (fragment.loadingMore) {
					fragment.setFooterProgressVisible(false);
				} else {
					// A new page is requested only when requestPage equals loadedPage;
					// SearchResultTask raises requestPage as each request starts.
					if (fragment.requestPage == fragment.loadedPage) {
						fragment.startSearch(fragment.searchedKeyword);
						fragment.setFooterProgressVisible(true);
					}
				}
			}
		}
	}

	@Override
	public Object getData() {
		return null;
	}

	@Override
	public void setData(Object o) {
	}

}
