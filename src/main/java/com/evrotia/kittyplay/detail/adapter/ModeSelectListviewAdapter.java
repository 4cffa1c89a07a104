/*
 * Abstract list adapter for a mode picker, where each row shows a title and, optionally, an icon
 * taken from a parallel array. The adapter registers itself as the click listener of every row it
 * inflates and turns a tap into a call to onclicked with that row's position. Subclasses only
 * implement onclicked.
 */
package com.evrotia.kittyplay.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kittyplay.ex.R;

public abstract class ModeSelectListviewAdapter extends BaseAdapter implements View.OnClickListener  {
	private LayoutInflater mInflater = null;
	private String[] mTitles = null;
	private Integer[] mRes = null;
	
	public ModeSelectListviewAdapter(Context context, String[] titles, Integer[] res) {
		mTitles = titles;
		mRes = res;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count comes from the titles, so a non-null mRes must have at least as many
		// entries.
		return mTitles.length;
	}

	@Override
	public Object getItem(int position) {
		// Each item is its own position; no data object is returned.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.mode_select_listview_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.img);
			holder.textview = (TextView) convertView
					.findViewById(R.id.textview);
			convertView.setTag(holder);
			// The listener is attached only once, at inflation. Because rows are recycled, the
			// position is stored separately on every bind.
			convertView.setOnClickListener(this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position goes under a separate key because the default tag holds the ViewHolder. It
		// is rewritten on every bind, so a recycled row reports its current position.
		convertView.setTag(R.id.gomarket_appgame, position);

		if(mRes != null) {
			holder.img.setImageResource(mRes[position]);
		} else {
			holder.img.setVisibility(View.GONE);
		}
		holder.textview.setText(mTitles[position]);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		try {
			// Reads the position back from the keyed tag; if it cannot be parsed, the error is
			// printed and the click is ignored.
			int position = Integer.parseInt(v.getTag(R.id.gomarket_appgame).toString());
			onclicked(position);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public abstract void onclicked(int position);

	
	public class ViewHolder {
		public ImageView img;
		public TextView textview;
	}
}
