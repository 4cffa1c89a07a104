/*
 * Base class for one section of search results: it wraps a SearchListView in a vertical
 * LinearLayout and binds it to the items of a SearchResultItemBean. getView reads the manager's
 * see-more state and trims the items to maxLines unless see-more is on. It then clears mData and
 * hands the items to the subclass's initOrRefreshAdapter, which appends them and either creates
 * mAdapter for the base to attach or signals that the existing adapter needs a refresh. Item
 * clicks index into mData, upload a statistics event and open the detail page through the
 * manager's navigation manager, while paging events go to a SearchResultLoader.
 */
package com.evrotia.kittyplay.search;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.HeaderHelper;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.utils.SearchViewManager;
import com.evrotia.kittyplay.views.FontAdapter;
import com.evrotia.kittyplay.views.SearchListView;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcAbsListView;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcListView;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>
 * 类描述:搜索展示下的ListView抽象类，包含此类可以实现首页搜索展示，专题精选UI与数据的绑定等
 */
public abstract class ISearchView implements HeaderHelper.IHeader {
	/**
	 * 搜索名称特征
	 */
	public final static int SEARCH_NAME_FEATURE = -1;
	/**
	 * 搜索标签特征
	 */
	public final static int SEARCH_TAG_FEATURE = -2;
	/**
	 * 获取数据
	 */
	protected List<ListDataBean> mData = new ArrayList<ListDataBean>();
	/**
	 * 适配器 (随数据来源的分组定义)
	 */
	protected BaseAdapter mAdapter;
	/**
	 * 数据来源类型
	 */
	protected int mType;
	/**
	 * Created in the constructor; clearListView sets it to null, after which notifyDataSetChanged
	 * and addHeader skip it.
	 */
	protected SearchListView mList;

	private LinearLayout mContent;
	private SearchResultItemBean mSearchResultItemBean;
	protected Context mContext;
	/**
	 * Item limit used when see-more is off.
	 */
	private int mMax;
	/**
	 * Registered as the list's page listener and also driven by prePageCount.
	 */
	private SearchResultLoader mSearchResultLoader = new SearchResultLoader(
			this);
	protected boolean mSeeMore;
	/**
	 * checkSpacing overwrites this before each adapter build, so subclasses read the value for the
	 * current mode.
	 */
	protected int mHorizontalSpacing = ScreenUtils.dip2px(1f); // 单位dip
	protected int mVerticalSpacing = ScreenUtils.dip2px(0.5f); // 单位dip

	/**
	 * @param context
	 * @param type
	 *            类型
	 * @param itemData
	 *            数据
	 * @param manager
	 *            管理器
	 * @param maxLines
	 *            最大行数
	 */
	public ISearchView(Context context, int type,
			SearchResultItemBean itemData, SearchViewManager manager,
			int maxLines) {
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mType = type;
		mContext = context;
		mSearchResultItemBean = itemData;
		mMax = maxLines;
		mList = new SearchListView(context);
		mSearchManager = manager;
		mList.setPageEventListener(mSearchResultLoader);
		mList.setOnItemClickListener(mDetailClick);
	}

	public View getView() {
		if (mSearchResultItemBean == null) {
			return null;
		} else {
			List<ListDataBean> data = mSearchResultItemBean.getContent();
			mSeeMore = mSearchManager.isSeeMore();
			// When see-more is off, the list is told it sits inside a parent scroll view.
			mList.isParentScrollView(mSeeMore ? false : true);
			if (data == null || data.isEmpty()) {
				mList.setVisibility(View.GONE);
				return null;
			} else {
				mList.setVisibility(View.VISIBLE);
			}

			List<ListDataBean> tempData = null;
			// With mMax 6, 10 items and see-more off, the first 6 are shown through subList, a
			// view over the bean's list; with see-more on, all 10 are shown.
			if (mSeeMore || data.size() <= mMax) {
				tempData = data;
			} else {
				tempData = data.subList(0, mMax);
			}

			// Spacing is set before the subclass builds its adapter, which copies these values.
			checkSpacing();
			// initOrRefreshAdapter appends, so clearing first keeps repeated calls from
			// duplicating items.
			mData.clear();
			if (initOrRefreshAdapter(tempData)) {
				notifyDataSetChanged();
			} else {
				mList.setSearchResultAdapter(mAdapter);
			}

			// mList is added again on every call, and Android rejects adding a view that still has
			// a parent, so the old one is removed first.
			mContent.removeAllViews();
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mContent.addView(mList, params);
			return mContent;
		}
	}

	/**
	 * <br>
	 * 功能简述:返回行数
	 */
	public int getMaxLines() {
		// Rebuilds mData the same way getView does and returns the adapter's count, using the
		// mSeeMore value left by the last getView or getViewByPosition call.
		List<ListDataBean> data = mSearchResultItemBean.getContent();
		if (data == null || data.isEmpty()) {
			return 0;
		}
		List<ListDataBean> dataTemp;
		if (mSeeMore || data.size() <= mMax) {
			dataTemp = data;
		} else {
			dataTemp = data.subList(0, mMax);
		}

		mData.clear();
		initOrRefreshAdapter(dataTemp);
		return mAdapter.getCount();
	}

	public View getViewByPosition(int position, View convertView) {
		if (mSearchResultItemBean == null) {
			return null;
		} else {
			List<ListDataBean> data = mSearchResultItemBean.getContent();
			mSeeMore = mSearchManager.isSeeMore();
			mList.isParentScrollView(mSeeMore ? false : true);
			if (data == null || data.isEmpty()) {
				mList.setVisibility(View.GONE);
				return null;
			}

			List<ListDataBean> tempData = null;
			if (mSeeMore || data.size() <= mMax) {
				tempData = data;
			} else {
				tempData = data.subList(0, mMax);
			}

			checkSpacing();
			// Relies on mAdapter having been built by getView or getMaxLines; the parent passed is
			// null.
			convertView = mAdapter.getView(position, convertView, null);

			// Font rows have their height forced to the font_adapter_height dimension, with new
			// list params created if the view has none.
			if (mAdapter instanceof FontAdapter) {
				AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView
						.getLayoutParams();
				if (params == null) {
					params = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							mContent.getResources().getDimensionPixelOffset(
									R.dimen.font_adapter_height));
				}

				params.height = mContent
						.getResources()
						.getDimensionPixelOffset(
								R.dimen.font_adapter_height);

				convertView.setLayoutParams(params);
			}

			return convertView;
		}
	}

	protected abstract boolean initOrRefreshAdapter(List<ListDataBean> data);

	/**
	 * Empties both the local copy and the bean's data, then notifies; on the main thread this
	 * hides the list once the adapter reports empty.
	 */
	public void dataClear() {
		if (mData != null) {
			mData.clear();
		}
		if (mSearchResultItemBean != null) {
			mSearchResultItemBean.clearData();
		}
		notifyDataSetChanged();
	}

	/**
	 * Detaches the adapter and every listener before dropping the list reference.
	 */
	public void clearListView() {
		if (mList != null) {
			mList.setAdapter(null);
			mList.setOnScrollListener(null);
			mList.setPageEventListener(null);
			mList.setOnItemClickListener(null);
			mList = null;
		}
	}

	public void notifyDataSetChanged() {
		// Android线程安全提醒：Only the original thread that created a view hierarchy
		// can touch its views.(只有创建该主机视图的原始线程才能touch他的视图)
		if (checkUIThread() && mAdapter != null) {
			// Called off the main thread, this does nothing; an empty adapter hides the list
			// before the refresh.
			if (mAdapter.isEmpty() && mList != null) {
				mList.setVisibility(View.GONE);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Forwards paging to the loader with the section type from the bean; ignored when no bean was
	 * given.
	 */
	public void prePageCount(String key, int prePage, int nextPage) {
		if (mSearchResultItemBean != null) {
			mSearchResultLoader.prePages(key, prePage, nextPage,
					mSearchResultItemBean.getType());
		}
	}

	/**
	 * 数据管理器
	 */
	protected SearchViewManager mSearchManager;

	public int getEntranceTypeId() {
		return mSearchManager.getEntranceTypeId();
	}

	public void setFooter(boolean flag) {
		mList.setFooterView(flag);
	}

	/**
	 * True when the bean has more items than mMax, such as 10 against 6, whatever the see-more
	 * state.
	 */
	public boolean showMore() {
		List<ListDataBean> data = mSearchResultItemBean.getContent();
		return data != null && !data.isEmpty()
				&& data.size() > mMax;
	}

	/**
	 * Builds name(count), so name Fonts and num 12 give "Fonts(12)"; returns empty text when there
	 * is no bean.
	 */
	public String showTitle() {
		return mSearchResultItemBean != null ? mSearchResultItemBean.getName()
				+ "(" + mSearchResultItemBean.getNum() + ")" : "";
	}

	private volatile boolean mShowSearchResult = false;

	/**
	 * The flag is set around the listener call, so a nested call made from inside the listener is
	 * skipped.
	 */
	public void startSearchAllByKey() {
		if (!mShowSearchResult) {
			mShowSearchResult = true;
			if (mSearchManager != null && mSearchResultItemBean != null) {
				SearchViewManager.ISearchListener listener = mSearchManager.getSearchListener();
				if (listener != null) {
					listener.onCallAllSearch(mSearchResultItemBean.getName(),
							mSearchResultItemBean.getType());
				}
			}
			mShowSearchResult = false;
		}
	}

	private boolean checkUIThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * 根据数据来源类型返回适配器类型，未知类型返回1
	 */
	public int getAdapterType() {
		int adapterType = 1;
		// For example, mType 9 gives 3, and mType 6 falls to the default 1.
		switch (mType) {
		case 5:
			adapterType = 2;
			break;
		case 9:
			adapterType = 3;
			break;
		case 7:
			adapterType = 4;
			break;
		case 8:
			adapterType = 5;
			break;

		default:
			adapterType = 1;
			break;
		}
		return adapterType;
	}

	@Override
	public void addHeader(View view) {
		if (mList != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			view.setLayoutParams(new ZrcAbsListView.LayoutParams(params));
			mList.addHeaderView(view);
		}
	}

	private ZrcListView.OnItemClickListener mDetailClick = new ZrcListView.OnItemClickListener() {
		@Override
		public void onItemClick(ZrcListView parent, View view, int position,
				long id) {
			// Positions at or past the end of mData are ignored.
			if (mData == null || mData.size() <= position) {
				return;
			}

			ListDataBean dataBean = mData.get(position);
			if (dataBean != null) {
				BaseInfoBean infoBean = dataBean.getInfoBean();
				if (infoBean != null) {
					String classType = RealTimeStatisticsUtil
							.getClassifyTypeByBean(infoBean);
					RealTimeStatisticsUtil.upLoadDetailClick2(
									MainApp.getInstance(),
							RealTimeStatisticsUtil.getStatisAppId(dataBean
									.getInfoBean()),
							String.valueOf(6),
							dataBean.getInfoBean().getPosition(),
							infoBean.isApk(), "", classType);
					// The type id is replaced only after the statistics upload has read the bean.
					infoBean.setTypeID(6L);
				}

				if (mSearchManager != null
						&& mSearchManager.getNavigationManager() != null) {
					DetailDataBean detailBean = new DetailDataBean();
					// The detail page receives the whole mData together with the clicked position.
					detailBean.init(position, mData, dataBean.getTypeId());
					mSearchManager.getNavigationManager().showDetailPage(
							dataBean.getName(), detailBean);
				}
			}
		}
	};

	private void checkSpacing() {
		// Collapsed mode uses fixed spacing of 1 and 0.5 dip converted to pixels; see-more mode
		// uses the grid list spacing dimensions from resources.
		if (!mSeeMore) {
			mHorizontalSpacing = ScreenUtils.dip2px(1f); // 单位dip
			mVerticalSpacing = ScreenUtils.dip2px(0.5f); // 单位dip
		} else {
			mVerticalSpacing = mContext
					.getResources()
					.getDimensionPixelOffset(
							R.dimen.list_tab_grid_view_list_vertical_spacing);
			mHorizontalSpacing = mContext
					.getResources()
					.getDimensionPixelOffset(
							R.dimen.list_tab_grid_view_list_horizontal_spacing);

		}
	}
}
