/*
 * Feeds a list of classification beans to an Android list, one row per bean showing its name and
 * an icon loaded from the bean's URL. The constructor swaps a null list for an empty one, so
 * getCount and getView never meet a null list. getView reuses recycled rows through a ViewHolder
 * kept in each row's tag. The protected getters let a subclass draw its own rows over the same
 * list, context and inflater.
 */
package com.evrotia.kittyplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.evrotia.kittyplay.protocol.ClassificationInfoBean;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, not copied, so later changes the caller makes to the list are seen by
	 * getCount and getView.
	 */
	private List<ClassificationInfoBean> mClassificationItemBeanList = null;

	private LayoutInflater mLayoutInflater;

	public CategoryAdapter(Context context, List<ClassificationInfoBean> list) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		if (list == null) {
			mClassificationItemBeanList = new ArrayList<ClassificationInfoBean>();
		} else {
			mClassificationItemBeanList = list;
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
		// Ids are just positions, so an item's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated and given a holder; a recycled row already carries its
		// holder as the tag read just below.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.classification_list_adapter, parent, false);
			holder = new ViewHolder();
			holder.mIconView = (KPNetworkImageView) convertView.findViewById(R.id.classification_list_adapter_icon);
			holder.mSummaryView = (TextView) convertView.findViewById(R.id.classification_list_adapter_summary);
			convertView.setTag(holder);
		}

		holder = (ViewHolder) convertView.getTag();
		ClassificationInfoBean bean = mClassificationItemBeanList.get(position);
		// A null entry leaves a recycled row showing the previous bean's text and icon.
		if (bean != null) {
			holder.mSummaryView.setText(bean.getName());

			holder.mIconView.setImageUrl(bean.getIconURL());
			holder.mIconView.setDefaultImageResId(R.drawable.gomarket_appcenter_feature_default_banner);
		}

		return convertView;
	}

	protected Context getContext() {
		return mContext;
	}

	protected LayoutInflater getLayoutInflater() {
		return mLayoutInflater;
	}

	protected List<ClassificationInfoBean> getClassificationItemBeanList() {
		return mClassificationItemBeanList;
	}

	static class ViewHolder {
		KPNetworkImageView mIconView;
		TextView mSummaryView;
	}
}
