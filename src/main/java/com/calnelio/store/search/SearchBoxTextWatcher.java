/*
 * Reacts to each edit of the search box. It records the text as the current input keyword and
 * shows hot words when the box is empty. Otherwise it schedules a suggestion load through the
 * activity's handler.
 */
package com.calnelio.store.search;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.calnelio.store.R;
import com.calnelio.store.search.util.SearchContentUtil;

class SearchBoxTextWatcher implements TextWatcher {

	final SearchActivity activity;

	SearchBoxTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		
		String keyword = activity.searchBox.getText().toString();
        // The input is stored first so that suggestion tasks can compare their keyword against it
        // when they finish.
        SearchContentUtil.setInputKeyword(keyword) ;     
        activity.lastKeyword = "";
        
        if(TextUtils.isEmpty(activity.searchBox.getText().toString())) {
        	activity.showClearButton(false);
        	activity.showHotWordsFragment();
        	activity.searchBox.setHint(activity.getResources().getString(R.string.appcenter_search_box_default_content));
        } else {
        	activity.showClearButton(true);
        	// When ignoreTextChange is set, the change is not treated as typing: the cursor moves
        	// to the end, the flag is reset, and no suggestion load is scheduled.
        	if(activity.ignoreTextChange){
            	Selection.setSelection(s, s.length());
            	activity.ignoreTextChange = false;
            	return;
            }
            
            // debounce: the handler loads suggestions after a short delay
            Message message = new Message();
        	Bundle bundle = new Bundle();
        	bundle.putString("search_keyword", activity.searchBox.getText().toString());
        	message.setData(bundle);
        	
        	message.what = 0;	
        	// Each edit posts its own message; SearchActivityHandler reads the keyword from the
        	// bundle 100 ms later.
        	activity.handler.sendMessageDelayed(message, 100);
        }
    }

	@Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
