/*
 * Draws search-history words from its own copy of the list given through setData. Each row's
 * delete button sends DELETE_HISTORY_ITEM_INTENT with the word, for HotWordsFragment's receiver to
 * act on; the adapter itself never changes its rows.
 */
package com.calnelio.store.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.search.data.SearchConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history rows of HotWordsFragment; a row's delete button asks for its word to be
 * removed through the delete_history_item_intent broadcast.
 */
class HistoryListAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mWords = new ArrayList<String>();

	HistoryListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps a copy, so the caller may go on changing its list.
	 */
	void setData(List<String> words) {
		// A null list would throw here.
		mWords = new ArrayList<String>(words);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mWords.size();
	}

	@Override
	public Object getItem(int position) {
		return mWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.appcenter_search_history_item_layout, parent, false);
		}
		// Final so the click listener below captures this row's word.
		final String word = mWords.get(position);
		((TextView) convertView.findViewById(R.id.history_text)).setText(word);
		// Set again on every bind, because a reused row would otherwise still delete the word it
		// showed before.
		convertView.findViewById(R.id.delete_history_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This is the action HotWordsFragment registers for, not
				// DELETE_HISTORY_ITEM_BYNAME_INTENT, which the drop-down uses.
				Intent intent = new Intent(SearchConstants.DELETE_HISTORY_ITEM_INTENT);
				intent.putExtra(SearchConstants.DELETE_HISTORY_ITEM_CONTENT, word);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}
		});
		return convertView;
	}
}
