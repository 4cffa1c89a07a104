/*
 * Removes one history entry on a delete broadcast and rebuilds the shown history from the history
 * manager's list, so the view follows the stored order.
 */
package com.calnelio.store.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class HotWordsDeleteReceiver extends BroadcastReceiver {
    
    final HotWordsFragment fragment;

    HotWordsDeleteReceiver(HotWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("delete_history_item_intent".equals(intent.getAction())){
            String item = intent.getStringExtra("delete_content") ;
            // A null or empty extra is ignored.
            if(item != null && !TextUtils.isEmpty(item)){
                fragment.historyManager.getSearchHistoryList().remove(item) ;
                // historyWords is refilled from the manager's list rather than edited in place, so
                // both lists match after the removal.
                fragment.historyWords.clear();
                for(String text : fragment.historyManager.getSearchHistoryList()){
                    fragment.historyWords.add(text);
                }
                fragment.historyAdapter.setData(fragment.historyWords);  
                // The history section stays visible only while entries remain; deleting the last
                // one hides it.
                if(fragment.historyWords.isEmpty()) {
                	fragment.showHistoryView(false);
                } else {
                	fragment.showHistoryView(true);
                }
            }
        }
    }

}
