/*
 * Keeps one shared, paged list of tagged items. start() finds or creates the cached TagBeanData
 * for a type/map/tag triple and copies its page state and items into the manager's fields. It then
 * builds the ListView and adapter once, and requests a page only when that entry has no page count
 * yet. Replies append to both the cache entry and mData, and scrolling past about two thirds of
 * the newest batch asks for the next page. After destory(), this instance ignores start() and
 * replies, and getInstance() builds a new one.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.TagInfoBean;
import com.evrotia.kittyplay.views.BaseNumColumnAdapter;
import com.evrotia.kittyplay.views.FirstBigPicNumColumnAdapterWrapper;
import com.evrotia.kittyplay.views.ThreeGridAdapter;
import com.evrotia.kittyplay.views.WallpaperAdapter;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagManager implements AbsListView.OnScrollListener {
	public final static int THEME_TAG = 1;
	public final static int WALLPAPER_TAG = 2;
	private static TagManager sInstance;
	/**
	 * Zero until start() sets START; once DESTORY, start() does nothing and listener replies are
	 * dropped.
	 */
	private int mState;
	private static final int START = 1;
	private static final int DESTORY = 2;

	private BaseNumColumnAdapter mAdapter;
	private int mTypeID;
	private int mTagId;
	/**
	 * The adapter is built over this same list, so it is cleared and refilled in place, never
	 * replaced.
	 */
	private List<ListDataBean> mData = new ArrayList<ListDataBean>();
	private ListView mListViewPage;
	private TagCallback mCallback;
	/**
	 * Pages count from 1; mPageCount 0 means the current entry has not been fetched yet.
	 */
	private int mPageId = 1;

	private int mPageCount;
	private String mPageName;

	private int mMapId;
	/**
	 * Stops overlapping page requests: cleared before a scroll-driven request and set again on
	 * reply, on error, or when there is no next page.
	 */
	private boolean mIsLoadFinished;
	private View mFooterView;
	/**
	 * Row counts without footers, now and before the last growth, used by onScroll to place the
	 * trigger inside the newest batch.
	 */
	private int mCurrentCount;
	private int mLastCountPosition;
	private Toast mToast;
	private int mLastFirstPosition;

	/**
	 * Keyed by getCache(), so each type/map/tag triple keeps its own items and page progress.
	 */
	private HashMap<String, TagBeanData> mCache = new HashMap<String, TagBeanData>();
	/**
	 * The newest request listener; replies to any other listener are ignored.
	 */
	private KtpDataLoader.ILoadDataListner<TagInfoBean> mRequestListner;

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position can point at the footer row, which lies past the end of mData.
			if (mData != null && !mData.isEmpty() && position < mData.size()
					&& mCallback != null) {
				DetailDataBean detailBean = new DetailDataBean();
				detailBean.init(position, mData, mPageId, mPageCount, 0);
				mCallback.showDetails(detailBean);
			}
		}

	};
	private KtpDataLoader.ILoadDataListner<TagInfoBean> mListner = new KtpDataLoader.LoadDataListner<TagInfoBean>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Marking the load finished lets the next scroll try loadNextPage() again.
			mIsLoadFinished = true;
			if (mState == START) {
				if (mCallback != null) {
					mCallback.requestError(error);
				}
			}

		}

		@Override
		public void onDataListner(TagInfoBean data) {
			mIsLoadFinished = true;
			if (mState == START) {
				if (mCallback != null) {
					mCallback.showLoading(false);
				}

				if (data != null) {
					List<ListDataBean> dataList = data.getListDataBeans();
					// The reply is filed under whichever tag is current when it arrives; if
					// removeCache() dropped that entry, the page is discarded.
					String key = getCache(mTypeID, mMapId, mTagId);
					TagBeanData tagData = mCache.get(key);
					if (tagData != null) {
						// mData is a separate copy filled by initData, so new items must be added
						// to both lists.
						tagData.getDataBeans().addAll(dataList);
						mData.addAll(dataList);
						mPageId = data.getPageID();
						mPageCount = data.getPageCount();
						tagData.setPageCount(mPageCount);
						tagData.setPageID(mPageId);
						if (mPageId >= mPageCount) {
							setFooterView(false);
						}
						dataList.clear();
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
						if (mCallback != null) {
							mCallback.requestSuccess(tagData);
						}

					}
				}
			}

		}
	};

	/**
	 * Instances come only from getInstance().
	 */
	private TagManager() {
	}

	/**
	 * Each request gets a fresh listener stored in mRequestListner. A reply is passed to mListner
	 * only while that listener is still the latest, so replies to requests superseded by start()
	 * (which nulls the field) or by a later request are dropped.
	 */
	private KtpDataLoader.ILoadDataListner<TagInfoBean> newRequestListner() {
		mRequestListner = new KtpDataLoader.LoadDataListner<TagInfoBean>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (this == mRequestListner) {
					mListner.onErrorResponse(error);
				}
			}

			@Override
			public void onDataListner(TagInfoBean data) {
				if (this == mRequestListner) {
					mListner.onDataListner(data);
				}
			}
		};
		return mRequestListner;
	}

	public static TagManager getInstance() {
		if (sInstance == null) {
			sInstance = new TagManager();
		}
		return sInstance;
	}

	/**
	 * Returns the existing ListView, detached from its old parent and showing the cached entry for
	 * the given ids. It returns null if start() has not run or the manager is destroyed.
	 */
	public ListView getView(int typeId, int mapId, int TagId) {
		ListView list = null;
		if (mState == START) {
			if (mListViewPage != null) {
				ViewGroup vg = (ViewGroup) mListViewPage.getParent();
				if (vg != null) {
					vg.removeView(mListViewPage);
				}
				// Restores the saved first row before initData resets mLastFirstPosition to 0.
				mListViewPage.setSelection(mLastFirstPosition);
				String key = getCache(typeId, mapId, TagId);
				TagBeanData tagData = mCache.get(key);
				initData(tagData);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				if (mCallback != null) {
					if (mPageId >= mPageCount) {
						setFooterView(false);
					} else {
						setFooterView(true);
					}
					mCallback.showLoading(false);
				}
				list = mListViewPage;
			}

		}
		return list;
	}

	/**
	 * Switching tags reuses the same ListView and adapter; only mData and the page fields change.
	 */
	public void start(Context context, int typeId, int mapId, int TagId, String name,
			TagCallback callback) {
		if (mState != DESTORY) {
			mState = START;
			mIsLoadFinished = false;
			// Nulling the field drops replies to any request still running for the previous tag.
			mRequestListner = null;
			String key = getCache(typeId, mapId, TagId);
			TagBeanData tagData = mCache.get(key);
			if (tagData == null) {
				// A new entry starts at page 1 with count 0, which forces the fetch below.
				tagData = new TagBeanData(typeId, TagId, mapId, 1, 0, name);
				mCache.put(key, tagData);
			}
			initData(tagData);
			mCallback = callback;
			initListView(context);
			setAdapter(context);
			// A count of 0 means nothing was fetched yet, so page mPageId (1 for a new entry) is
			// requested; otherwise cached data is shown without a request.
			if (mPageCount == 0) {
				if (mCallback != null) {
					mCallback.showLoading(true);
				}
				KtpDataManager.getInstance().queryForSearchTag(mTypeID, mPageId, mMapId, mTagId,
						newRequestListner());

			} else {
				if (mCallback != null) {
					if (mPageId >= mPageCount) {
						setFooterView(false);
					} else {
						setFooterView(true);
					}
					mCallback.showLoading(false);
					mCallback.requestSuccess(tagData);
				}
				mIsLoadFinished = true;
			}

		}

	}

	private void initListView(Context context) {
		if (mListViewPage == null) {
			mListViewPage = new ListView(context, null, 0);
			mListViewPage.setCacheColorHint(context.getResources().getColor(
					android.R.color.transparent));
			mListViewPage.setBackgroundResource(R.drawable.main_bg);
			mListViewPage.setOnScrollListener(this);
			mListViewPage.setOnItemClickListener(mOnItemClickListener);
			mListViewPage.setSelector(R.drawable.list_view_page_selector);
			mListViewPage.setDrawSelectorOnTop(true);
			setFooterView(true);
		}
	}

	/**
	 * The adapter kind is chosen from mTypeID only when first created; later calls just refresh
	 * it. Wallpapers get the wrapping adapter, every other type the three-grid one.
	 */
	private void setAdapter(Context context) {
		if (mAdapter == null) {
			if (mTypeID == WALLPAPER_TAG) {
				mAdapter = new WallpaperAdapter(context, mData, mListViewPage);
				mAdapter = new FirstBigPicNumColumnAdapterWrapper<ListDataBean>(context, mAdapter);
			} else {
				mAdapter = new ThreeGridAdapter(context, mData, mListViewPage, 0, 0);
			}
			mAdapter.setNumColumns(2);
			mAdapter.setHorizontalSpacing(context.getResources().getDimensionPixelOffset(
					R.dimen.list_tab_grid_view_list_horizontal_spacing));
			mAdapter.setVerticalSpacing(context.getResources().getDimensionPixelOffset(
					R.dimen.list_tab_grid_view_list_horizontal_spacing));
			mListViewPage.setDivider(context.getResources().getDrawable(R.drawable.divider_drawable));
			mListViewPage.setDividerHeight(context.getResources().getDimensionPixelOffset(
					R.dimen.list_tab_grid_view_list_vertical_spacing));

			mListViewPage.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs only when started and idle. A null entry restarts the current tag, which shows cached
	 * data without a request once its page count is set.
	 */
	public void refresh(Context context, TagBeanData data) {
		if (mIsLoadFinished && mState == START) {
			if (data == null) {
				start(context, mTypeID, mMapId, mTagId, mPageName, mCallback);
			} else {
				int typeID = data.getTypeID();
				int mapID = data.getMapID();
				int tagID = data.getTagID();
				String name = data.getTagName();
				start(context, typeID, mapID, tagID, name, mCallback);
			}

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Example: after a first batch of 20 rows, mLastCountPosition is 0 and mCurrentCount is
		// 20, so loading starts at last visible position 0 + 19*2/3 = 12. After 20 more rows the
		// trigger becomes 20 + 19*2/3 = 32.
		if (mCurrentCount != mListViewPage.getCount() - mListViewPage.getFooterViewsCount()) {
			mLastCountPosition = mCurrentCount;
			mCurrentCount = view.getCount() - mListViewPage.getFooterViewsCount();
		}
		if (view.getLastVisiblePosition() >= mLastCountPosition
				+ (mCurrentCount - mLastCountPosition - 1) * 2 / 3) {// 从2/3处加载数据
			if (mIsLoadFinished) {
				mIsLoadFinished = false;
				loadNextPage();
			}
		}
		// Saved after loadNextPage() so it can compare the previous first row with the current
		// one.
		mLastFirstPosition = firstVisibleItem;

	}

	/**
	 * Asks for the page after mPageId; the reply then sets mPageId from the server's page id. With
	 * no next page it removes the footer and shows the end toast only when the last row is visible
	 * and the list has moved down since the previous scroll.
	 */
	private void loadNextPage() {
		if (mPageId < mPageCount) {
			setFooterView(true);
			KtpDataManager.getInstance().queryForSearchTag(mTypeID, mPageId + 1, mMapId, mTagId,
					newRequestListner());
		} else {
			setFooterView(false);
			if (mListViewPage != null
					&& mListViewPage.getLastVisiblePosition() == mCurrentCount - 1) {
				if (mLastFirstPosition < mListViewPage.getFirstVisiblePosition()) {
					showNoMoreToast();
				}
			}
			mIsLoadFinished = true;
		}
	}

	/**
	 * The footer is inflated once from the application context and added only if none is present.
	 * Removal is tried only when ListView has wrapped its adapter in a HeaderViewListAdapter,
	 * which it does once footers exist.
	 */
	private void setFooterView(boolean show) {
		if (mFooterView == null) {
			LayoutInflater inflater = (LayoutInflater) MainApp.getInstance().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			mFooterView = inflater.inflate(R.layout.view_page_loading_text, null);
		}
		if (show) {
			if (mListViewPage.getFooterViewsCount() == 0) {
				mListViewPage.addFooterView(mFooterView, null, false);
			}
		} else {
			if (mListViewPage.getAdapter() != null
					&& mListViewPage.getAdapter() instanceof HeaderViewListAdapter) {
				mListViewPage.removeFooterView(mFooterView);
			}
		}
	}

	/**
	 * One Toast is reused, so repeated calls re-show it instead of stacking new ones.
	 */
	private void showNoMoreToast() {
		if (mToast == null) {
			mToast = Toast.makeText(MainApp.getInstance(),
					R.string.gomarket_appgame_list_end_tip, Toast.LENGTH_SHORT);

		}
		mToast.show();
	}

	/**
	 * Clears every cached list and drops the singleton, so the next getInstance() starts empty.
	 */
	public void destory() {
		mState = DESTORY;
		mData.clear();
		sInstance = null;
		if (mListViewPage != null) {
			mListViewPage.removeFooterView(mFooterView);
			mListViewPage.setAdapter(null);
			mListViewPage.setOnScrollListener(null);
			mListViewPage.setOnItemClickListener(null);
			mCallback = null;
			mListViewPage = null;
			mAdapter = null;
		}

		for (Map.Entry<String, TagBeanData> entry : mCache.entrySet()) {
			TagBeanData tagData = entry.getValue();
			if (tagData != null) {
				tagData.mDataBeans.clear();
			}
		}
		mCache.clear();
		mCache = null;
	}

	public interface TagCallback {
		void showDetails(DetailDataBean data);

		void showLoading(boolean isStart);

		void requestError(VolleyError error);

		void requestSuccess(TagBeanData data);
	}

	/**
	 * Example: type 2, map 3, tag 15 gives "2#15#3#"; the tag comes before the map.
	 */
	private String getCache(int typeID, int mapID, int tagID) {
		StringBuffer sb = new StringBuffer();
		sb.append(typeID).append("#").append(tagID).append("#").append(mapID).append("#");
		return sb.toString();

	}

	/**
	 * Clears the removed entry's list; mData is a separate copy, so rows already shown keep their
	 * items.
	 */
	public void removeCache(int typeID, int mapID, int tagID) {
		String key = getCache(typeID, mapID, tagID);
		TagBeanData tagData = mCache.remove(key);
		if (tagData != null && tagData.mDataBeans != null) {
			tagData.mDataBeans.clear();
		}

	}

	/**
	 * Cache entry for one tag, holding its ids, name, page progress and every item loaded so far.
	 */
	public class TagBeanData {
		private int mTagID;
		private int mTypeID;
		private int mMapID;
		private String mTagName;
		private int mPageID;
		private int mPageCount;
		private List<ListDataBean> mDataBeans;

		public TagBeanData(int type, int tagID, int mapID, int pageID, int pageCount, String name) {
			mTagID = tagID;
			mTypeID = type;
			mMapID = mapID;
			mTagName = name;
			mPageID = pageID;
			mPageCount = pageCount;
			mDataBeans = new ArrayList<ListDataBean>();
		}

		public int getPageID() {
			return mPageID;
		}

		public int getPageCount() {
			return mPageCount;
		}

		public int getTypeID() {
			return mTypeID;
		}

		public int getMapID() {
			return mMapID;
		}

		public int getTagID() {
			return mTagID;
		}

		public String getTagName() {
			return mTagName;
		}

		public List<ListDataBean> getDataBeans() {
			return mDataBeans;
		}

		public void setPageID(int pageID) {
			mPageID = pageID;
		}

		public void setPageCount(int pageCount) {
			mPageCount = pageCount;

		}

	}

	/**
	 * Copies the entry's ids and page state, replaces mData's contents with its items, and resets
	 * scroll tracking. A null entry leaves everything unchanged.
	 */
	private void initData(TagBeanData tagData) {
		if (tagData != null) {
			mTypeID = tagData.getTypeID();
			mTagId = tagData.getTagID();
			mMapId = tagData.getMapID();
			mPageCount = tagData.getPageCount();
			mPageId = tagData.getPageID();
			mPageName = tagData.getTagName();
			mData.clear();
			mCurrentCount = 0;
			mLastCountPosition = 0;
			mLastFirstPosition = 0;
			mData.addAll(tagData.getDataBeans());
		}
	}

}
