/*
 * Reacts to two broadcasts for the drop-down suggestion list. A delete request removes the named
 * history entry from both the history manager and the shown items. A click request forwards the
 * item's text to the fragment's keyword listener.
 */
package com.calnelio.store.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnelio.store.search.data.DropDownBoxItemInfo;
import com.calnelio.store.search.data.DropDownBoxItemState;

class DropDownBroadcastReceiver extends BroadcastReceiver {
	final DropDownBoxFragment fragment;

    DropDownBroadcastReceiver(DropDownBoxFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if("delete_history_item_byname_intent".equals(intent.getAction())){
            String itemName = intent.getStringExtra("delete_content") ;
            // Only the first history item whose name matches is removed; the break right after the
            // removal means the indexes shifted by remove are never visited.
            for(int index = 0 ; index < fragment.dropDownItems.size() ; index ++){
                DropDownBoxItemInfo item = fragment.dropDownItems.get(index) ;
                // type 1 marks a history entry
                if ( item != null && item.getItemStateType() == DropDownBoxItemState.HISTORY_STATE
                        && itemName != null && itemName.equals(item.getName())){
                    // Removing the name from the manager's list as well as from dropDownItems
                    // keeps the two in step before the adapter gets the shortened list.
                    fragment.historyManager.getSearchHistoryList().remove(itemName) ;
                    fragment.dropDownItems.remove(index) ;
                    fragment.dropDownAdapter.setData(fragment.dropDownItems);
                    break ;
                }
            }
        }

        // This is checked separately from the delete action, so an intent runs whichever block
        // matches its action; a null listener is skipped.
        if("click_drop_down_item_intent".equals(intent.getAction())){
        	if (fragment.keywordSelectListener != null) {
        		fragment.keywordSelectListener.onKeywordSelected(intent.getStringExtra("click_item_content"));
        	}
        }
    }
}
