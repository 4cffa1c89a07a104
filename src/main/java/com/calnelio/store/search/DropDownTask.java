/*
 * Fetches search suggestions for one keyword in the background, parses them into the fragment's
 * shared searchResult and rebuilds its drop-down items. On the UI thread it then shows them if the
 * keyword still matches the input. Tasks run one at a time through the fragment's taskQueue: the
 * head is the finished task, which polls itself off and starts the next head. resultLock guards
 * searchResult between the parsing thread and the UI-thread emptiness check, and queueLock guards
 * the queue.
 */
package com.calnelio.store.search;

import android.os.AsyncTask;
import android.view.View;

import com.calnelio.store.http.StoreRequestHeader;
import com.calnelio.store.search.data.SearchResultDatas;
import com.calnelio.store.search.util.SearchContentUtil;

class DropDownTask extends AsyncTask<String,Void,DropDownTaskResult>  {

    final DropDownBoxFragment fragment;

    DropDownTask(DropDownBoxFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected DropDownTaskResult doInBackground(String... param) {

        DropDownTaskResult result = new DropDownTaskResult(fragment) ;
        // A null reply skips parsing and leaves loadResult false, so the task reports failure.
        String jsonString = new StoreRequestHeader().getSearchData(fragment.context.getApplicationContext(), "5", 1, param[0], 1);

        boolean loadResult = false;
        if (jsonString != null) {
        	// Parsing writes into fragment.searchResult, which onPostExecute reads under the same
        	// lock.
        	synchronized (fragment.resultLock) {
        		loadResult = SearchResultDatas.parseRequestData(jsonString,fragment.searchResult);
        	}
        }

        // The keyword is set on both paths so that onPostExecute can match the finished task
        // against the current input.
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

            // The adapter is refreshed only when the finished keyword still matches the current
            // input, so replies for an older keyword do not replace what the user now sees.
            if ( result.keyword != null && SearchContentUtil.matchesInputKeyword(result.keyword) ){
                fragment.dropDownAdapter.setData(fragment.dropDownItems);
            }
            // drop the finished task and start the next queued one
            synchronized(fragment.queueLock){
                fragment.taskQueue.poll() ;
                if (!fragment.taskQueue.isEmpty()){
                    DropDownQueueItem item = fragment.taskQueue.peek();
                    if (item != null) {
                    	item.task.execute(item.keyword);
                    }
                }
            }
        }else{
            // Failure path: the finished task is removed from the head of the queue and the next queued one is started.
            synchronized(fragment.queueLock){
                DropDownQueueItem item = fragment.taskQueue.poll() ;
                if ( item != null && item.keyword != null ){
                    if(SearchContentUtil.matchesInputKeyword(item.keyword)){
                    }
                }
                if (!fragment.taskQueue.isEmpty()){
                    DropDownQueueItem next = fragment.taskQueue.peek();
                    if (next != null) {
                    	next.task.execute(next.keyword);
                    }
                }
            }
        }
        
        // This runs after both paths, so a failed load still updates the empty view from whatever
        // searchResult holds.
        boolean empty = false;
    	synchronized (fragment.resultLock) {
            empty = fragment.searchResult == null || fragment.searchResult.getSearchAppInfoList() == null || fragment.searchResult.getSearchAppInfoList().isEmpty();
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
