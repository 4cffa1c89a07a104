/*
 * Binds font list rows: each row shows a font's icon, decoded and passed through
 * BitmapUtil.whiteBitmap, and either the font's size or an already-in-use label when FontManager
 * matches its MD5 against the system font. Rows are inflated once with a ViewHolder and then
 * reused, and setFeature chooses between the search layout and the normal one.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.evrotia.kittyplay.detail.FontManager;
import com.evrotia.kittyplay.imageload.ImagePriorityRequest;
import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.kittyplay.ex.R;

import java.util.List;

/**
 * 字体adapter
 */
public class FontAdapter extends BaseNumColumnAdapter<ListDataBean> {
	private FontManager mFontManager;
	/**
	 * Layout selector, read only when a new row is inflated: -1 picks the search layout, while the
	 * default 0 and any other value pick the normal one. Set it before the first getView, because
	 * recycled rows keep the layout they were built with.
	 */
	private int mFeature;
	/**
	 * 字体adapter构造函数
	 */
	public FontAdapter(Context context, List<ListDataBean> listDataBeanList, ViewGroup listView) {
		super(context, listDataBeanList, listView);
		mFontManager = FontManager.getInstance(mContext);
		setDividerHeight(1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			View view = null;
			// -1 为搜索列表
			if (mFeature == -1) {
				view = mInflater.inflate(R.layout.font_adapter_layout_search, parent, false);
			} else {
				view = mInflater.inflate(R.layout.font_adapter_layout, parent, false);
			}
			
			viewHolder = new ViewHolder();
			viewHolder.mIconView = (KPNetworkImageView) view.findViewById(R.id.font_adapter_icon);
			viewHolder.mIconView.setAutoCompression(false);
			viewHolder.mSizeView = (TextView) view.findViewById(R.id.font_adapter_size);

			view.setTag(viewHolder);

			view.setOnClickListener(this);
			convertView = view;
		}

		viewHolder = (ViewHolder) convertView.getTag();
		// Stores the row position as the view id for the shared click listener set on the row
		// above.
		convertView.setId(position);
		// Replaced on every bind because the holder is reused; it decodes the raw response bytes
		// with default options before handing the bitmap to BitmapUtil.whiteBitmap.
		viewHolder.mIconView.setBitmapHandleListener(new ImagePriorityRequest.BitmapHandleListener() {
			@Override
			public Bitmap onHandleBitmap(NetworkResponse response) {
				byte[] bytes = response.data;
				BitmapFactory.Options options = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
				return BitmapUtil.whiteBitmap(bitmap);
			}
		});

		ListDataBean liDataBean = mListDataBeanList.get(position);
		if (liDataBean != null) {
			BaseInfoBean baseInfoBean = liDataBean.getInfoBean();
			if (baseInfoBean instanceof FontInfoBean) {
				FontInfoBean fontInfoBean = (FontInfoBean) baseInfoBean;
				viewHolder.mIconView.setImageUrl(fontInfoBean.getIconURL());
				viewHolder.mIconView.setDefaultImageResId(R.drawable.list_tab_font_default);
				
				// A font whose MD5 matches the system Roboto-Regular.ttf is labelled as already in
				// use instead of showing its size.
				if (mFontManager.isSystemFont("Roboto-Regular.ttf", fontInfoBean.getMD5())) {
					
					viewHolder.mSizeView.setText(R.string.gomarket_font_already_use_text);
				} else {
					viewHolder.mSizeView.setText(fontInfoBean.getSize());
				}
			}
		}

		return convertView;
	}

	/* (non-Javadoc)
	 * @see com.evrotia.kittyplay.views.BaseNumColumnAdapter#obtainView(int, android.view.View)
	 */
	@Override
	public View obtainView(int pageIndex, View view) {
		// Rows are built only by getView here; obtainView gives nothing.
		return null;
	}
	
	public void setFeature(int feature) {
		mFeature = feature;
	}

	/**
	 * viewHolder缓存ui
	 */
	static class ViewHolder {
		public KPNetworkImageView mIconView;
		public TextView mSizeView;
	}
}
