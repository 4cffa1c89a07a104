/*
 * Pairs a pending search task with its keyword, so the task queue can later start it with
 * execute(keyword).
 */
package com.calnelio.store.search;

class SearchResultQueueItem{
	
	final SearchResultFragment fragment;

	SearchResultTask task ;
	String keyword ;
	
	SearchResultQueueItem(SearchResultFragment fragment, SearchResultTask task, String keyword){
		this.fragment = fragment;
		this.task = task ;
		this.keyword = keyword ;
	}
}
