/*
 * Shows each classification as a row with a capitalized title and a horizontal strip of that
 * category's items, taken from page data looked up by the bean's type id. It reuses the parent's
 * list, context and inflater through the protected getters, but inflates its own row layout and
 * keeps its own ViewHolder.
 */
package com.evrotia.kittyplay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.protocol.ClassificationInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.views.GalleryLinearLayout;
import com.kittyplay.ex.R;

import java.util.List;

public class CategoryAdapterGallery extends CategoryAdapter {

	/**
	 * Looked up by type id for every non-null bean, so it must not be null when rows are drawn.
	 */
	private KtpPageDataBean mPageDataBean = null;

	public CategoryAdapterGallery(Context context, KtpPageDataBean pageDataBean, List<ClassificationInfoBean> list) {
		super(context, list);
		mPageDataBean = pageDataBean;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassificationInfoBean bean = getClassificationItemBeanList().get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.classification_list_adapter_gallery, parent, false);
			holder = new ViewHolder();
			holder.mSummaryView = (TextView) convertView.findViewById(R.id.classification_adapter_gallery_title);
			holder.mContentView = (GalleryLinearLayout) convertView.findViewById(R.id.classification_adapter_gallery_content);
			convertView.setTag(holder);
			
			// The "more" label is set only on inflate, since a recycled row keeps the text it was
			// given then.
			TextView tv = (TextView) convertView.findViewById(R.id.classification_adapter_gallery_more);
			tv.setText(getContext().getText(R.string.categroy_gallery_more) + ">");
		}

		holder = (ViewHolder) convertView.getTag();
		// A null bean skips binding, so a recycled row keeps its old title and strip.
		if (bean != null) {
			// An empty name is shown as is, since substring(0, 1) would throw on it.
			// Example: "games" becomes "Games".
			String showTitle = bean.getName();
			// Capitalize only the first letter
			if (showTitle != null && showTitle.length() > 0) {
				showTitle = StringUtil.toUpperCase(showTitle.substring(0, 1)) + showTitle.substring(1);
			}
			
			holder.mSummaryView.setText(showTitle);
			
			ClassificationItemBean itemBean = mPageDataBean.get(bean.getTypeID());
			// With no page data for this type id, the strip is emptied so a recycled row shows no old items.
			if (itemBean != null) {
				holder.mContentView.setData(itemBean.getListDataBeanList());
				holder.mContentView.setCurpageAndPageCount(itemBean.getTypeID(), itemBean.getPageID(), itemBean.getPageCount());
			} else {
				holder.mContentView.removeAllViews();
			}
		}

		return convertView;
	}

	/**
	 * Separate from the parent's holder because these rows hold a gallery strip instead of an
	 * icon, so the two adapters' row tags cannot stand in for each other.
	 */
	static class ViewHolder {
		TextView mSummaryView;
		GalleryLinearLayout mContentView;
	}
}
