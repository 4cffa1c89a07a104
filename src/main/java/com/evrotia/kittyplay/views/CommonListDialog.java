/*
 * Shows a themed dialog with a single-choice list and a cancel bar at the bottom. The setters only
 * store values: initView reads the adapter, message list and selected position during onCreate, so
 * they must be called before the dialog is first shown. A custom adapter, if set, takes
 * precedence. Otherwise an internal adapter draws each message with a radio icon that is selected
 * only at the chosen position. Tapping a row dismisses the dialog and then forwards the click.
 * Tapping the cancel bar only dismisses.
 */
package com.evrotia.kittyplay.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

/***
 * 
 * <br>类描述:普通使用列表的Dialog集合
 */
public class CommonListDialog extends Dialog implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mListView;
	private String[] mMessageList;
	private LinearLayout mCancelLayout;
	private BaseAdapter mBaseAdapter;
	private AdapterView.OnItemClickListener mListener;

	/**
	 * Row 0 is marked selected unless setSelectPosition is called before onCreate.
	 */
	private int mSelectPosition = 0;

	public CommonListDialog(Context context) {
		this(context, R.style.gomarket_msg_dialog);
	}

	public CommonListDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initView, because initView finds its views in it.
		setContentView(R.layout.common_list_dialog);
		initView();
	}

	private void initView() {
		View listDialog = findViewById(R.id.common_list_dialog);
		ViewGroup.LayoutParams params = listDialog.getLayoutParams();
		int screentWidth = ScreenUtils.getScreentWidth(getContext());
		int screentHeigh = ScreenUtils.getScreentHeight(getContext());
		float dimension = getContext().getResources().getDimension(R.dimen.dialog_width_margin);
		// The width is the shorter screen side minus the margin on both sides, so it is the same
		// in portrait and landscape. For example, on a 1080×1920 screen with a 40 px margin the
		// width is 1080 − 80 = 1000.
		params.width = (int) (Math.min(screentWidth, screentHeigh) - dimension * 2);
		mListView = (ListView) findViewById(R.id.common_list_dialog_listView);
		// A custom adapter wins, and the message list and selected position are then ignored.
		if (mBaseAdapter != null) {
			mListView.setAdapter(mBaseAdapter);
		} else {
			// A null message list becomes an empty list inside the adapter, so the dialog shows
			// only the cancel bar.
			MyBaseAdapter myBaseAdapter = new MyBaseAdapter(getContext(), mMessageList, mSelectPosition);
			mListView.setAdapter(myBaseAdapter);
		}
		mListView.setOnItemClickListener(this);
		mCancelLayout = (LinearLayout) findViewById(R.id.common_list_dialog_bottom_layout);
		mCancelLayout.setOnClickListener(this);
	}

	/***
	 * 设置列表的adapter
	 * @param baseAdapter
	 */
	public void setAdpater(BaseAdapter baseAdapter) {
		// This only takes effect if it is called before onCreate.
		mBaseAdapter = baseAdapter;
	}

	/***
	 * 设置item的点击监听
	 * @param listener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListener = listener;
	}

	/***
	 * 设置消息数据源
	 * @param messageList
	 */
	public void setMessageList(String[] messageList) {
		mMessageList = messageList;
	}

	/***
	 * 设置选中位置的titile
	 * @param position
	 */
	public void setSelectPosition(int position) {
		mSelectPosition = position;
	}

	/***
	 * adpter的适配器
	 */
	class MyBaseAdapter extends BaseAdapter {
		protected Context mContext;
		protected LayoutInflater mInflater;
		private String[] mMessageList;
		private int mSelectPostion;

		public MyBaseAdapter(Context context, String[] vector, int selection) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			if (vector == null) {
				mMessageList = new String[0];
			} else {
				mMessageList = vector;
			}
			mSelectPostion = selection;
		}

		@Override
		public int getCount() {
			return mMessageList.length;
		}

		@Override
		public Object getItem(int position) {
			return mMessageList[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder;
			if (view == null) {
				// Inflating with a null parent drops the layout root's size, so explicit
				// AbsListView params give each row the full width and the height from the
				// dimension resource.
				view = mInflater.inflate(R.layout.common_list_dialog_adapter, null);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						mContext.getResources().getDimensionPixelOffset(R.dimen.common_list_dialog_adapter_height));
				view.setLayoutParams(params);
				holder = new ViewHolder();
				holder.mMessageView = (TextView) view.findViewById(R.id.common_list_dialog_adapter_message);
				holder.mSelectView = (ImageView) view.findViewById(R.id.common_list_dialog_adapter_select);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.mMessageView.setText(mMessageList[position]);
			// Only the matching row gets the selected radio; a position outside the list, such as
			// −1, leaves every row unselected.
			if (position == mSelectPostion) {
				holder.mSelectView.setImageResource(R.drawable.gomarket_radio_select);
			} else {
				holder.mSelectView.setImageResource(R.drawable.gomarket_radio_unselect);
			}
			view.setId(position);
			return view;
		}
	}

	static class ViewHolder {
		TextView mMessageView;
		ImageView mSelectView;
	}

	@Override
	public void onClick(View v) {
		// Only the cancel bar is registered with this listener, so any click here means cancel.
		dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is dismissed before the listener runs, so the listener sees it already
		// closing.
		dismiss();
		if (mListener != null) {
			mListener.onItemClick(parent, view, position, id);
		}
	}
}
