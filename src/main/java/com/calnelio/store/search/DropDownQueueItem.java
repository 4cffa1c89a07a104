/*
 * Pairs a pending suggestion task with the keyword it will run on, so a queue can start it later
 * with execute(keyword).
 */
package com.calnelio.store.search;

class DropDownQueueItem{
	
	final DropDownBoxFragment fragment;
	
	DropDownTask task ;
	String keyword ;

	DropDownQueueItem(DropDownBoxFragment fragment, DropDownTask task, String keyword){
		this.fragment = fragment;
		this.task = task ;
		this.keyword = keyword ;
	}
}
