package com.calnelio.store.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DropDownItem;

/**
 * Handles two broadcasts: deleting a history suggestion by name, and selecting a clicked
 * suggestion.
 */
class DropDownBroadcastReceiver extends BroadcastReceiver {
	final DropDownBoxFragment fragment;

    DropDownBroadcastReceiver(DropDownBoxFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if("delete_history_item_byname_intent".equals(intent.getAction())){
            String itemName = intent.getStringExtra("delete_content") ;
            // Only the first matching history entry is removed. The break also stops the loop once
            // the removal has shifted the indexes.
            for(int index = 0 ; index < fragment.dropDownItems.size() ; index ++){
                DropDownItem item = fragment.dropDownItems.get(index) ;
                // type 1 marks a history entry
                if ( item != null && item.getType() == 1
                        && itemName != null && itemName.equals(item.getContent())){
                    fragment.historyManager.getHistoryList().remove(itemName) ;
                    fragment.dropDownItems.remove(index) ;
                    fragment.dropDownAdapter.setData(fragment.dropDownItems);
                    break ;
                }
            }
        }

        if("click_drop_down_item_intent".equals(intent.getAction())){
        	if (fragment.keywordSelectListener != null) {
        		// A missing extra arrives as null and is passed to the listener unchanged.
        		fragment.keywordSelectListener.onKeywordSelected(intent.getStringExtra("click_item_content"));
        	}
        }
    }
}
