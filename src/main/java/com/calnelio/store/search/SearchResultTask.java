/*
 * Fetches one page of search results in the background, parses it into the fragment's searchResult
 * and appends it to the shown results. On the UI thread it then updates the no-result view,
 * footer, statistics and list. Tasks are chained through the fragment's taskQueue, with the queue
 * object itself as the lock: the head is the finished task, which polls itself off and starts the
 * next head. Results for a keyword that no longer matches the current search reset the list and
 * paging state instead of being shown.
 */
package com.calnelio.store.search;

import android.os.AsyncTask;

import com.calnelio.store.http.StoreRequestHeader;
import com.calnelio.store.search.data.SearchResultDatas;
import com.calnelio.store.search.util.SearchContentUtil;

class SearchResultTask extends AsyncTask<String,Void,SearchTaskResult> {

    final SearchResultFragment fragment;

    SearchResultTask(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected SearchTaskResult doInBackground(String... param) {
        SearchTaskResult result = new SearchTaskResult(fragment) ;
        // requestPage is raised before the request so it names the page being fetched; from 0, the
        // first request asks for page 1.
        fragment.requestPage ++ ;
        String jsonString = new StoreRequestHeader().getSearchData(fragment.context.getApplicationContext(), "5", 2, param[0], fragment.requestPage);

        boolean loadResult = false;
        if (jsonString != null) {
            loadResult = SearchResultDatas.parseRequestData(jsonString,fragment.searchResult);
        }

        if (loadResult){
            fragment.appendResults(param[0]);
            result.success = true ;
            result.keyword = param[0] ;
        }else{
            // On failure the counter is rolled back, so the same page is requested again next
            // time; for example, 2 returns to 1.
            fragment.requestPage -- ;
            result.success = false ;
            result.keyword = param[0] ;
        }
        return result ;
    }
    
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    }

    @Override
    protected void onPostExecute(SearchTaskResult result) {
        super.onPostExecute(result);
        if (result == null || !result.success){
            synchronized (fragment.taskQueue){
                SearchResultQueueItem item = fragment.taskQueue.poll() ;
                if ( item != null && item.keyword != null ){
                    if ( SearchContentUtil.matchesSearchKeyword(item.keyword) ) {
                    }
                }
                if ( !fragment.taskQueue.isEmpty() ){
                    SearchResultQueueItem next = fragment.taskQueue.getFirst() ;
                    next.task.execute(next.keyword);
                }
            }
        }else{
        	if (fragment.searchResult == null) {
        		return ;
        	}
            fragment.searchedKeyword = result.keyword ;
            SearchContentUtil.setSearchKeyword(fragment.searchedKeyword);
            if (fragment.results.isEmpty()){
                fragment.showNoResultView(true);
                fragment.noResultShown = true ;
            }else{
                fragment.showNoResultView(false);
                fragment.noResultShown = false ;
            }

            // maxItemCount keeps the largest page size seen so far.
            if (fragment.searchResult != null && fragment.searchResult.getSearchAppInfoList() != null && fragment.maxItemCount < fragment.searchResult.getSearchAppInfoList().size()){
            	fragment.maxItemCount = fragment.searchResult.getSearchAppInfoList().size();
            }
            // Statistics are uploaded only for the first page.
            if ( fragment.requestPage == 1 ){
                // The total is estimated as the largest page size times the page count, for
                // example 10 × 3 = 30, sent as "30"; a total of 40 or more leaves the count string
                // empty.
                long appCount = fragment.maxItemCount * fragment.searchResult.getPages() ;
                String appCountStr = "" ;

                if (appCount < 40){
                    appCountStr = String.valueOf(appCount);
                }

                com.calnelio.store.statistics.SearchOperationStaticstic.uploadSearchResultOperationStatistic(fragment.context.getApplicationContext(),  fragment.searchedKeyword , "s000", appCountStr, SearchContentUtil.getInputKeyword() , null) ;
            }

            if ( result.keyword != null ){
                // only show the result if it still belongs to the current search
                if ( SearchContentUtil.matchesSearchKeyword(result.keyword) ){
                	// During load-more with pages remaining, the progress is hidden at once and
                	// ResetLoadingRunnable hides the footer 500 ms later; otherwise the footer is
                	// hidden immediately.
                	if (fragment.loadingMore && fragment.searchResult.getPages() > 0) {
                		fragment.setFooterProgressVisible(false);
	                	fragment.handler.postDelayed(new ResetLoadingRunnable(this), 500);
                	}  else {
                		fragment.showFooter(false);
                	}
                    fragment.resultAdapter.updateList(fragment.results) ;
                }else{
                    // A keyword that no longer matches resets the results, page counter and
                    // load-more flag, so the next search starts from page 1.
                    fragment.results.clear();
                    fragment.requestPage = 0 ;
                    fragment.loadingMore = false ;
                    fragment.resultAdapter.updateList(fragment.results) ;
                    fragment.showFooter(false);
                }
            }

            // drop the finished task and start the next queued one
            synchronized(fragment.taskQueue){
                fragment.taskQueue.poll() ;
                if ( !fragment.taskQueue.isEmpty() ){
                    SearchResultQueueItem item = fragment.taskQueue.getFirst() ;
                    item.task.execute(item.keyword);
                }
            }
        }
    }
    
    @Override
    protected void onCancelled() {
    	super.onCancelled();
    }

}
