/*
 * Puts one full-row banner ahead of a wrapped column adapter's cells: position 0 is drawn here and
 * every other position goes to the wrapped adapter. The constructor installs a position listener
 * on the wrapped adapter so that its cells read items shifted back by one, which leaves item 0 to
 * the banner. The data, the column count, spacing, padding, clicks and view building all stay with
 * the wrapped adapter, and this class only forwards them. The last banner built is kept so that
 * the refresh callbacks can show or hide its loading indicator.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.evrotia.kittyplay.main.ListTab;
import com.evrotia.kittyplay.protocol.BaseDataBean;
import com.evrotia.kittyplay.protocol.ClassificationInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.kittyplay.ex.R;

/**
 * 包装第一个为大图的numcolumn的adapter
 */
public class FirstBigPicNumColumnAdapterWrapper<T extends BaseDataBean> extends BaseNumColumnAdapter<T>
		implements ListTab.IRefreshListener {
	private static final int TYPE_BIG_PIC = 0;
	private static final int TYPE_NORMAL = 1;
	private static final int TYPE_COUNT = 2;
	/**
	 * Holds the data, layout settings and click handling; the forwarding overrides below read and
	 * write its state, not this wrapper's inherited settings.
	 */
	private BaseNumColumnAdapter<T> mAdpter;
	/**
	 * Last banner built by createFirstBigPicView; it is null until position 0 has been drawn, and
	 * until then the refresh callbacks do nothing.
	 */
	private View mFirstBigImageView;

	/**
	 * 构造函数
	 */
	public FirstBigPicNumColumnAdapterWrapper(Context context, BaseNumColumnAdapter baseNumColumnAdapter) {
		super(context, baseNumColumnAdapter.mListDataBeanList, baseNumColumnAdapter.mListView);
		mAdpter = baseNumColumnAdapter;
		if (mAdpter != null) {
			//设置从第一个item之后,取真正的position
			mAdpter.setGetRealPostionListner(new IGetRealPostionListner() {
				@Override
				public int getRealPostion(int pageIndex, int numColumns, int column) {
					// Maps a row and column to a data index one lower. With 2 columns, row 1
					// column 0 gives 1*2+0-1 = 1, and row 0 column 0 gives -1, which the check
					// below clamps to 0.
					int pos = pageIndex * numColumns + column - 1;
					if (pos <= 0) {
						return 0;
					}

					return pos;
				}
			});
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the banner; declaring two view types keeps recycling from handing
		// banner views to normal cells, or normal views to the banner.
		if (position == 0) {
			return TYPE_BIG_PIC;
		}
		return TYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		switch (getItemViewType(position)) {
			case TYPE_BIG_PIC :
				// The banner ignores convertView and is inflated again on every call.
				view = createFirstBigPicView(position);
				break;

			case TYPE_NORMAL :
				// The position is passed on unchanged; the shift by one happens inside the wrapped
				// adapter through the listener set in the constructor.
				view = mAdpter.getView(position, convertView, parent);
				break;

			default :
				break;
		}

		return view;
	}

	/**
	 * 创建第一张大图
	 */
	public View createFirstBigPicView(int position) {
		View view = View.inflate(mContext, R.layout.wallpaper_category_adapter_layout, null);
		// onClick hands this view to the wrapped adapter with id 0.
		view.setId(TYPE_BIG_PIC);
		view.setOnClickListener(this);
		KPNetworkImageView bigPic = (KPNetworkImageView) view.findViewById(R.id.wallpaper_adapter_banner);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		bigPic.setDefaultImageResId(R.drawable.gomarket_appcenter_feature_default_banner);

		// Only ListDataBean and ClassificationInfoBean items fill the banner; any other item keeps
		// the default image and leaves the title unset.
		Object item = getItem(position);
		if (item instanceof ListDataBean) {
			bigPic.setImageUrl(((ListDataBean) item).getImageURL());
			titleView.setText(((ListDataBean) item).getName());
		} else if (item instanceof ClassificationInfoBean) {
			bigPic.setImageUrl(((ClassificationInfoBean) item).getOriginalUrl());
			titleView.setText(((ClassificationInfoBean) item).getName());
		}

		//保存第一张大图
		mFirstBigImageView = view;
		return view;
	}

	@Override
	public int getCount() {
		// The big picture takes a whole row, so with the cells shifted back by one the wrapped
		// adapter's rows can end before its last item (an even count in two columns): one row more.
		int rows = mAdpter.getCount();
		return mAdpter.getRealPostion(getNumColumns(), rows - 1, getNumColumns() - 1) < getDataCount() - 1 ? rows + 1 : rows;
	}

	@Override
	public int getDataCount() {
		// Counts data items, not rows; item 0 is counted here even though the banner shows it.
		return mAdpter.getDataCount();
	}

	/* (non-Javadoc)
	 * @see com.evrotia.kittyplay.views.BaseNumColumnAdapter#setNumColumns(int)
	 */
	@Override
	public void setNumColumns(int numColumns) {
		mAdpter.setNumColumns(numColumns);
	}

	/* (non-Javadoc)
	 * @see com.evrotia.kittyplay.views.BaseNumColumnAdapter#getNumColumns()
	 */
	@Override
	public int getNumColumns() {
		return mAdpter.getNumColumns();
	}

	/* (non-Javadoc)
	 * @see com.evrotia.kittyplay.views.BaseNumColumnAdapter#setHorizontalSpacing(int)
	 */
	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		mAdpter.setHorizontalSpacing(horizontalSpacing);
	}

	/* (non-Javadoc)
	 * @see com.evrotia.kittyplay.views.BaseNumColumnAdapter#setVerticalSpacing(int)
	 */
	@Override
	public void setVerticalSpacing(int verticalSpacing) {
		mAdpter.setVerticalSpacing(verticalSpacing);
	}

	/* (non-Javadoc)
	 * @see com.evrotia.kittyplay.views.BaseNumColumnAdapter#setPaddingLeft(int)
	 */
	@Override
	public void setPaddingLeft(int paddingLeft) {
		mAdpter.setPaddingLeft(paddingLeft);
	}

	/* (non-Javadoc)
	 * @see com.evrotia.kittyplay.views.BaseNumColumnAdapter#setPaddingRight(int)
	 */
	@Override
	public void setPaddingRight(int paddingRight) {
		mAdpter.setPaddingRight(paddingRight);
	}

	/* (non-Javadoc)
	 * @see com.evrotia.kittyplay.views.BaseNumColumnAdapter#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Clicks on the banner (id 0) and on the wrapped adapter's cells all go to the wrapped
		// adapter's handler.
		mAdpter.onClick(v);
	}

	/* (non-Javadoc)
	 * @see com.evrotia.kittyplay.views.BaseNumColumnAdapter#setAutoFilled(boolean)
	 */
	@Override
	public void setAutoFilled(boolean mIsAutoFill) {
		mAdpter.setAutoFilled(mIsAutoFill);
	}

	/* (non-Javadoc)
	 * @see com.evrotia.kittyplay.views.BaseNumColumnAdapter#getListView()
	 */
	@Override
	public ViewGroup getListView() {
		return mAdpter.getListView();
	}

	/* (non-Javadoc)
	 * @see com.evrotia.kittyplay.views.BaseNumColumnAdapter#obtainView(int, android.view.View)
	 */
	@Override
	public View obtainView(int pageIndex, View view) {
		return mAdpter.obtainView(pageIndex, view);
	}

	@Override
	public void startRefresh() {
		// The loading view is looked up inside the saved banner, so nothing changes before
		// position 0 has been drawn.
		if (mFirstBigImageView != null) {
			mFirstBigImageView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void finishRefresh(String message) {
		// The toast appears only when a banner exists, so a refresh that finishes before the first
		// draw shows nothing.
		if (mFirstBigImageView != null) {
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			mFirstBigImageView.findViewById(R.id.loading).setVisibility(View.GONE);
		}
	}
}
