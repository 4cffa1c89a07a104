/*
 * Lazily creates and caches the search-result view for one resource type. The first newInstance
 * call picks the view class from mType, and later calls return that same view.
 */
package com.evrotia.kittyplay.data;

import android.content.Context;

import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.search.ExpSearchView;
import com.evrotia.kittyplay.search.FontSearchView;
import com.evrotia.kittyplay.search.ISearchView;
import com.evrotia.kittyplay.search.IconSearchView;
import com.evrotia.kittyplay.search.RingSearchView;
import com.evrotia.kittyplay.search.ThemeSearchView;
import com.evrotia.kittyplay.search.WallpaperSearchView;
import com.evrotia.kittyplay.utils.SearchViewManager;

/**
 * 搜索结果的一个分组：按资源类型选择分组的视图，视图只创建一次
 */
public class SearchViewModle {

	/** 预览时网格类显示两行(6个)，列表类显示3行 */
	private static final int GRID_PREVIEW_COUNT = 6;
	private static final int LIST_PREVIEW_COUNT = 3;

	public int mType;
	public ISearchView mInstance;

	public SearchViewModle(int type) {
		mType = type;
	}

	public ISearchView newInstance(Context context, SearchResultItemBean itemBean,
			SearchViewManager manager) {
		// Context, itemBean and manager are used only on the first call; later calls get the view
		// built for the first bean.
		if (mInstance == null) {
			switch (mType) {
			// Types 3, 12, 14 and the default use the grid count of 6, while types 7, 10 and 11
			// use the list count of 3. Types 10 and 11 share one view class.
			case 3:
				mInstance = new WallpaperSearchView(context, mType, itemBean, manager, GRID_PREVIEW_COUNT);
				break;
			case 7:
				mInstance = new FontSearchView(context, mType, itemBean, manager, LIST_PREVIEW_COUNT);
				break;
			case 10:
			case 11:
				mInstance = new RingSearchView(context, mType, itemBean, manager, LIST_PREVIEW_COUNT);
				break;
			case 12:
				mInstance = new ExpSearchView(context, mType, itemBean, manager, GRID_PREVIEW_COUNT);
				break;
			case 14:
				mInstance = new IconSearchView(context, mType, itemBean, manager, GRID_PREVIEW_COUNT);
				break;
			// Any type not listed, including unknown ones, falls back to ThemeSearchView.
			default: // 应用、主题、插件、图标包
				mInstance = new ThemeSearchView(context, mType, itemBean, manager, GRID_PREVIEW_COUNT);
				break;
			}
		}
		return mInstance;
	}
}
