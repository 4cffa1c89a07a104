/*
 * Carries a result task's outcome and keyword from the background thread to onPostExecute.
 */
package com.calnelio.store.search;

class SearchTaskResult{
    public boolean success ;
    public String keyword ;

    final SearchResultFragment fragment;
	
	SearchTaskResult(SearchResultFragment fragment){
        this.fragment = fragment;
	}
}
