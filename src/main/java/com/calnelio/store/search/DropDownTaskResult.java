/*
 * Carries a suggestion task's outcome and keyword from the background thread to onPostExecute.
 */
package com.calnelio.store.search;

class DropDownTaskResult{
    public boolean success ;
    public String keyword ;

    final DropDownBoxFragment fragment;
	
	DropDownTaskResult(DropDownBoxFragment fragment){
        this.fragment = fragment;
	}
}
