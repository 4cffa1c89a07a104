/*
 * Wraps another adapter and replaces row 0 with a banner, built fresh on every bind from the
 * wrapped adapter's first item. The banner shows that item's image and name. Every other row is
 * delegated to the wrapped adapter at the same position, and items and ids are not shifted. A
 * banner click is forwarded to the parent's item click listener when the parent is a ListView or a
 * ZrcListView. For a BaseNumColumnAdapter, the count may gain one extra row.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.evrotia.kittyplay.protocol.ClassificationInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcListView;
import com.kittyplay.ex.R;

/***
 * 
 * <br>类描述: 在adpater的第一个位置加入一张大图
 */
public class FirstBigPicAdapterWrapper extends BaseAdapter {

	private static final int TYPE_BIG_PIC = 0;
	private static final int TYPE_NORMAL = 1;
	private static final int TYPE_COUNT = 2;

	private Context mContext;
	private BaseAdapter mAdpter;
	private String mBigPcUrl;

	public FirstBigPicAdapterWrapper(Context context, BaseAdapter adapter) {
		mContext = context;
		mAdpter = adapter;
	}

	@Override
	public int getItemViewType(int position) {
		// Items come from the wrapped adapter, so the banner shows its first item.
		return position == 0 ? TYPE_BIG_PIC : TYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount() {
		// Two types give banner rows and normal rows separate recycle pools, so a normal row is
		// never handed the banner as its convert view.
		return TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		switch (getItemViewType(position)) {
		case TYPE_BIG_PIC:
			v = createFirstBigPicView(position, parent);
			break;
		case TYPE_NORMAL:
		default:
			// The same position is passed through, so the wrapped adapter's own row 0 is never
			// displayed.
			v = mAdpter.getView(position, convertView, parent);
			break;
		}
		return v;
	}

	/***
	 * 创建大图部分
	 */
	public View createFirstBigPicView(int position, final ViewGroup parent) {
		// The view is inflated without a parent and the convert view is ignored, so the banner is
		// rebuilt on every bind.
		View view = View.inflate(mContext, R.layout.wallpaper_category_adapter_layout, null);
		KPNetworkImageView bannerView = (KPNetworkImageView) view.findViewById(R.id.wallpaper_adapter_banner);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		bannerView.setDefaultImageResId(R.drawable.gomarket_appcenter_feature_default_banner);
		Object item = getItem(position);
		// Only these two item types are handled; any other item leaves the default banner image
		// and an empty title.
		if (item instanceof ClassificationInfoBean) {
			bannerView.setImageUrl(((ClassificationInfoBean) item).getOriginalUrl());
			titleView.setText(((ClassificationInfoBean) item).getName());
		} else if (item instanceof ListDataBean) {
			bannerView.setImageUrl(((ListDataBean) item).getImageURL());
			titleView.setText(((ListDataBean) item).getName());
		}
		// The position is copied to a final so the click listener can use it; it is passed as both
		// position and id.
		final int pos = position;
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two parent checks run independently, and each calls only a listener that is
				// set.
				if (parent instanceof ListView) {
					AdapterView.OnItemClickListener listener = ((ListView) parent).getOnItemClickListener();
					if (listener != null) {
						listener.onItemClick((AdapterView<?>) parent, view, pos, pos);
					}
				}
				if (parent instanceof ZrcListView) {
					ZrcListView.OnItemClickListener listener = ((ZrcListView) parent).getOnItemClickListener();
					if (listener != null) {
						listener.onItemClick((ZrcListView) parent, view, pos, pos);
					}
				}
			}
		});
		return view;
	}

	@Override
	public int getCount() {
		// The banner takes a whole row, so a grid's rows can end before its last item: one row more
		BaseNumColumnAdapter<?> grid = mAdpter instanceof BaseNumColumnAdapter ? (BaseNumColumnAdapter<?>) mAdpter : null;
		// If the position that getRealPostion gives for the grid's last cell is below the last
		// data index, the banner has pushed items past the grid's rows, and one more row is added
		// to show them.
		if (grid != null && grid.getRealPostion(grid.getNumColumns(), grid.getCount() - 1, grid.getNumColumns() - 1) < grid.getDataCount() - 1) {
			return grid.getCount() + 1;
		}
		return mAdpter.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Items are not offset for the banner, so position 0 is the wrapped adapter's first item.
		return mAdpter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mAdpter.getItemId(position);
	}

	/**
	 * @param mBigPcUrl the mBigPcUrl to set
	 */
	public void setBigPcUrl(String mBigPcUrl) {
		this.mBigPcUrl = mBigPcUrl;
	}

}
