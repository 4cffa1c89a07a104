package com.calnelio.store.search;

import android.view.View;

import unnamed.BaseAsyncTask;
import unnamed.DownloadRequest;
import unnamed.HttpDownloader;
import unnamed.RequestParamsBuilder;
import unnamed.SearchKeywordHolder;
import unnamed.SearchResultParser;
import unnamed.UrlConfig;

/**
 * Fetches keyword suggestions for the drop-down in the background. Requests run one at a time
 * through fragment.taskQueue.
 */
class DropDownTask extends BaseAsyncTask<String,Void,DropDownTaskResult>  {

    final DropDownBoxFragment fragment;

    DropDownTask(DropDownBoxFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected DropDownTaskResult doInBackground(String... param) {

        DropDownTaskResult result = new DropDownTaskResult(fragment) ;
        fragment.requestParams = RequestParamsBuilder.buildSuggestParams(fragment.context.getApplicationContext(), 1, param[0]);
        HttpDownloader downloadMgr = new HttpDownloader();
        DownloadRequest downloadRequest = new DownloadRequest();
        String jsonString = downloadMgr.download(UrlConfig.getUrl("5"), fragment.requestParams, downloadRequest);

        boolean loadResult = false;
        if (jsonString != null) {
        	// resultLock guards searchResult, because onPostExecute reads it on the UI thread.
        	synchronized (fragment.resultLock) {
        		loadResult = SearchResultParser.parse(jsonString,fragment.searchResult);
        	}
        }

        if (loadResult){
            fragment.updateDropDownItems(param[0]);
            result.success = true ;
            result.keyword = param[0] ;
        }else{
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
    protected void onPostExecute(DropDownTaskResult result) {
    	super.onPostExecute(result);
        if(result.success){

            // Suggestions are shown only if the keyword still matches what is typed, so responses
            // that arrive late are not displayed.
            if ( result.keyword != null && SearchKeywordHolder.matchesInputKeyword(result.keyword) ){
                fragment.dropDownAdapter.setData(fragment.dropDownItems);
            }
            // drop the finished task and start the next queued one
            synchronized(fragment.queueLock){
                fragment.taskQueue.poll() ;
                if (!fragment.taskQueue.isEmpty()){
                    // peek leaves the started task at the head of the queue. Its own completion
                    // removes it.
                    DropDownQueueItem item = fragment.taskQueue.peek();
                    if (item != null) {
                    	item.task.execute(item.keyword);
                    }
                }
            }
        }else{
            // Failure path: the finished task is only removed from the head of the queue.
            synchronized(fragment.queueLock){
                DropDownQueueItem item = fragment.taskQueue.poll() ;
                if ( item != null && item.keyword != null ){
                    if(SearchKeywordHolder.matchesInputKeyword(item.keyword)){
                    }
                }
            }
        }
        
        // The empty view is updated after both success and failure, reading searchResult under
        // resultLock.
        boolean empty = false;
    	synchronized (fragment.resultLock) {
            empty = fragment.searchResult == null || fragment.searchResult.getItems() == null || fragment.searchResult.getItems().isEmpty();
    	}
    	if (empty) {
    		fragment.emptyView.setVisibility(View.VISIBLE);
    	} else {
    		fragment.emptyView.setVisibility(View.GONE);
    	}
    }
    
    @Override
    protected void onCancelled() {
    	super.onCancelled();
    }

}
