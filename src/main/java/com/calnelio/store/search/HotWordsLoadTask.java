/*
 * Loads the hot-word list in the background. On the UI thread it then builds one clickable label
 * per hot word and shows the history and hot-word sections that have content. On failure it falls
 * back to the history list when there is one, or to the error view when there is none.
 */
package com.calnelio.store.search;

import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.http.StoreRequestHeader;
import com.calnelio.store.search.data.HotWordsDatas;

class HotWordsLoadTask extends AsyncTask<String,Integer,Boolean> {

    final HotWordsFragment fragment;

    HotWordsLoadTask(HotWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... param) {

        boolean result = false;

        // The request carries no keyword; a null reply leaves result false, so onPostExecute takes
        // the failure path.
        String jsonString = new StoreRequestHeader().getSearchData(fragment.context.getApplicationContext(), "4", 0, null, 0);

        if (jsonString != null) {
            // HotWordsDatas keeps the parsed data. It is read through getHotCateList only after
            // parsing returns true.
            boolean isSuccessed = HotWordsDatas.parseRequestData(jsonString);

            if (isSuccessed){
                // hotWordsData takes the list the parser holds. updateHotWords is called here, on
                // the background thread, before onPostExecute reads fragment.hotWords.
                fragment.hotWordsData = HotWordsDatas.getHotCateList();
                result = true;
                fragment.updateHotWords();
            }
        }
        return result;
    }
    
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean success) {
    	super.onPostExecute(success);
        if (success){
            // Without a hot-word list there is nothing to build, so the method returns before any
            // view or flag is touched.
            if (fragment.hotWords == null){
                return;
            }
            
            fragment.hotWordsLoaded = true;
            fragment.setEmpty(true);
                        
            if (fragment.hotWords.isEmpty()){
                fragment.showHotWordsView(false);
            } else {
                fragment.showHotWordsView(true);
            }
            
            if(fragment.historyWords.isEmpty()) {
            	fragment.showHistoryView(false);
            } else {
            	fragment.showHistoryView(true);
            }
            
            // Each tag gets its own TextView with its height and horizontal padding taken from
            // dimension resources, and with selector-based colors and background. Its
            // HotWordClickListener holds that label, so a click reads the label's text.
            for(String tag: fragment.hotWords){
            	TextView label = new TextView(fragment.getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                		RelativeLayout.LayoutParams.WRAP_CONTENT,
                		(int)fragment.getResources().getDimension(R.dimen.appcenter_search_hotwords_item_height));
                label.setLayoutParams(layoutParams);
                label.setGravity(Gravity.CENTER);
                label.setText(tag);
                label.setTextSize(15.0F);
                
                // set text color and background
                ColorStateList textColors = fragment.getResources().getColorStateList(R.color.appcenter_hot_words_text_color_selector);
                label.setTextColor(textColors);
                label.setBackgroundResource(R.drawable.appcenter_hot_words_label_bg_selector);
                label.setPadding((int)fragment.getResources().getDimension(R.dimen.appcenter_search_hotwords_item_padding), 0, (int)fragment.getResources().getDimension(R.dimen.appcenter_search_hotwords_item_padding), 0);

                label.setOnClickListener(new HotWordClickListener(this, label));
                fragment.hotWordsLayout.addView(label);
            }
                        
            fragment.historyAdapter.setData(fragment.historyWords);
            
        } else {
        	fragment.onLoadFailed();
        	// With no history there is nothing to fall back to, so the screen switches to the
        	// error view; otherwise history stays usable and only a hot-words error tip appears.
        	if (fragment.historyWords.isEmpty()) {
        		fragment.setEmpty(false);
        		fragment.errorView.setVisibility(View.VISIBLE);
        	} else {
        		fragment.historyAdapter.setData(fragment.historyWords);
        		fragment.showHotWordsErrorTip(true);
        	}
        }
        
        fragment.loadingHotWords = false;
    }
    
    @Override
    protected void onProgressUpdate(Integer... progress) {
    	super.onProgressUpdate(progress);
    }
    
    @Override
    protected void onCancelled() {
    	super.onCancelled();
    }

}
