/*
 * Draws the suggestion rows from its own copy of the list given through setData. The icon of each
 * row follows the row's state, and only history rows show a delete button. Neither a row click nor
 * a delete changes the rows here. Each one sends a local broadcast carrying the row's name, and
 * the receiver DropDownBoxFragment registers acts on it.
 */
package com.calnelio.store.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.search.data.DropDownBoxItemInfo;
import com.calnelio.store.search.data.DropDownBoxItemState;
import com.calnelio.store.search.data.SearchConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the suggestion drop-down: matching history words, then the names of matching apps.
 * A row click and a history row's delete button go out as broadcasts that DropDownBroadcastReceiver
 * handles.
 */
class DropDownListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context mContext;
	/**
	 * Starts empty, so getCount is 0 and nothing is drawn before the first setData.
	 */
	private List<DropDownBoxItemInfo> mItems = new ArrayList<DropDownBoxItemInfo>();

	DropDownListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps a copy, so the caller may go on changing its list.
	 */
	void setData(List<DropDownBoxItemInfo> items) {
		// A null list would throw here, because the copy constructor reads its argument.
		mItems = new ArrayList<DropDownBoxItemInfo>(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and then reused. A reused row may have been a history row
			// before, so the icon and the delete button's visibility are set again for every
			// position.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.appcenter_search_drop_down_box_item_layout, parent, false);
		}
		final DropDownBoxItemInfo item = mItems.get(position);
		boolean history = item.getItemStateType() == DropDownBoxItemState.HISTORY_STATE;
		((ImageView) convertView.findViewById(R.id.drop_down_item_icon)).setImageResource(
				history ? R.drawable.appcenter_search_history_icon : R.drawable.appcenter_search_associate_icon);
		((TextView) convertView.findViewById(R.id.drop_down_item_text)).setText(item.getName());
		View delete = convertView.findViewById(R.id.drop_down_item_delete_history_icon);
		delete.setVisibility(history ? View.VISIBLE : View.GONE);
		// The listener is set again on every bind, so it captures this position's item and not the
		// one the reused row showed before.
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row travels by its name, not its position, under
				// DELETE_HISTORY_ITEM_CONTENT.
				Intent intent = new Intent(SearchConstants.DELETE_HISTORY_ITEM_BYNAME_INTENT);
				intent.putExtra(SearchConstants.DELETE_HISTORY_ITEM_CONTENT, item.getName());
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}
		});
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(SearchConstants.CLICK_DROP_DOWN_ITEM_INTENT);
		// The item is read from mItems at click time, so the name sent is that of the rows
		// currently held.
		intent.putExtra(SearchConstants.CLICK_ITEM_CONTENT, mItems.get(position).getName());
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}
}
