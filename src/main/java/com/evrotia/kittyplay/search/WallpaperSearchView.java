/*
 * Shows wallpaper search results in a two-column grid. Each non-empty batch is appended to the
 * inherited mData list. The first batch creates the WallpaperAdapter, and in first-big-pic mode
 * wraps it in FirstBigPicAdapterWrapper with a position mapping that shifts by one slot.
 */
package com.evrotia.kittyplay.search;

import android.content.Context;

import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.utils.SearchViewManager;
import com.evrotia.kittyplay.views.BaseNumColumnAdapter;
import com.evrotia.kittyplay.views.FirstBigPicAdapterWrapper;
import com.evrotia.kittyplay.views.WallpaperAdapter;

import java.util.List;

public class WallpaperSearchView extends ISearchView {

	private boolean mFirstBigPicMode = false;

	public WallpaperSearchView(Context context, int type, SearchResultItemBean bean,
			SearchViewManager searchViewManager, int pageViewIndex) {
		super(context, type, bean, searchViewManager, pageViewIndex);
	}

	/**
	 * Returns true only when data was added to an adapter that is already attached, which tells
	 * the caller to refresh. Null or empty input returns false and leaves the data unchanged.
	 */
	@Override
	protected boolean initOrRefreshAdapter(List<ListDataBean> result) {
		boolean refresh = false;
		if (null != result && !result.isEmpty()) {
			mData.addAll(result);
			if (mList.getAdapter() == null) {
				WallpaperAdapter adapter = new WallpaperAdapter(mContext, mData, mList);
				adapter.setFeature(-1);
				adapter.setNumColumns(2);
				adapter.setHorizontalSpacing(mHorizontalSpacing);
				adapter.setVerticalSpacing(mVerticalSpacing);
				mAdapter = adapter;
				if (mFirstBigPicMode) {
					adapter.setGetRealPostionListner(new BaseNumColumnAdapter.IGetRealPostionListner() {

						@Override
						public int getRealPostion(int groupPositon, int numColumns,
								int columnPostion) {
							// the first big picture takes one slot, so shift back by one
							int realPostion = (groupPositon * numColumns + columnPostion - 1);
							// With two columns, group 0 column 0 gives -1 and is clamped to 0,
							// group 0 column 1 also gives 0, and group 1 column 1 gives 2.
							if (realPostion <= 0) {
								realPostion = 0;
							}
							return realPostion;
						}
					});
					mAdapter = new FirstBigPicAdapterWrapper(mContext, mAdapter);
				}
			} else {
				refresh = true;
			}
		}
		return refresh;
	}

	/**
	 * The flag is read only when the first adapter is built, so it must be set before the first
	 * non-empty result arrives.
	 */
	public void setFirstBigPicMode(boolean firstBigPicMode) {
		mFirstBigPicMode = firstBigPicMode;
	}
}
