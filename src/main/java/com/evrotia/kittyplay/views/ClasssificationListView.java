/*
 * Shows a category page as a list: the base page asks for an adapter built from a
 * ClassificationItemBean, and that adapter lists the bean's ClassificationInfoBean entries. Each
 * row inflates the category row layout and shows the entry's name. Rows are recycled through a
 * view holder kept in the view tag.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.protocol.ClassificationInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 分类界面的listView
 */
public class ClasssificationListView extends BasePageListView {

	public ClasssificationListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClasssificationListView(Context context) {
		this(context, null, 0);
	}

	public ClasssificationListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected BaseAdapter getPageListViewAdapter(ClassificationItemBean classificationItemBean) {
		// Builds a new adapter over the bean's info list on every call; a null list becomes an
		// empty one in the adapter constructor, so the page shows no rows.
		return new ClassificationListViewAdapter(getContext(),
				classificationItemBean.getClassificationInfoBeanList());
	}

	/**
	 * Caches the row's child views in the view tag so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView mIconView;
		TextView mSummaryView;
	}

	class ClassificationListViewAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater = null;
		private List<ClassificationInfoBean> mClassificationItemBeanList = null;

		public ClassificationListViewAdapter(Context context, List<ClassificationInfoBean> classificationItemBeanList) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			// Replacing null with an empty list lets getCount return 0 instead of throwing.
			if (classificationItemBeanList == null) {
				mClassificationItemBeanList = new ArrayList<ClassificationInfoBean>();
			} else {
				mClassificationItemBeanList = classificationItemBeanList;
			}
		}

		@Override
		public int getCount() {
			return mClassificationItemBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			return mClassificationItemBeanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so ids are not stable when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (convertView == null) {
				view = mInflater.inflate(R.layout.classification_list_adapter, parent, false);
				ViewHolder holder = new ViewHolder();
				holder.mIconView = (ImageView) view.findViewById(R.id.classification_list_adapter_icon);
				holder.mSummaryView = (TextView) view.findViewById(R.id.classification_list_adapter_summary);
				view.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) view.getTag();
			ClassificationInfoBean classificationInfoBean = mClassificationItemBeanList.get(position);
			// A null entry skips binding, so a recycled row keeps the text it last showed.
			if (classificationInfoBean != null) {
				holder.mSummaryView.setText(classificationInfoBean.getName());
			}
			return view;
		}
	}
}
