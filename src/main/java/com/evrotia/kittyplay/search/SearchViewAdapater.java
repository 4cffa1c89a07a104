/*
 * Combines several result sections into one list whose section headers stay pinned. Each
 * SearchViewBean pairs an Item, which holds a type and a position, with the ISearchView that owns
 * it. SECTION items become a header inflated here, showing the view's title and an optional
 * see-all link. Any other item asks its ISearchView to build or rebind the row at the item's
 * position.
 */
package com.evrotia.kittyplay.search;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.views.PinnedSectionListView;
import com.kittyplay.ex.R;

import java.util.List;

public class SearchViewAdapater extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	public static class Item {
		public static final int SECTION = 0; // 区域
		public static final int THEME = 1; // 主题
		public static final int WALLEPAPER = 2; // 壁纸
		public static final int ICON = 3; // 图标
		public static final int RING = 4; // 铃声
		public static final int FONT = 5; // 字体
		private final int mType;
		/**
		 * This index is passed to the owning ISearchView's getViewByPosition; it is set through
		 * setPostion.
		 */
		private int mPosition;

		public Item(int type) {
			mType = type;
		}

		public void setPostion(int position) {
			mPosition = position;
		}
	}

	public static class SearchViewBean {
		private Item mItem;
		private View mView;
		private ISearchView mISearchView;

		public Item getItem() {
			return mItem;
		}

		public void setItem(Item item) {
			mItem = item;
		}

		public View getView() {
			return mView;
		}

		public void setView(View view) {
			mView = view;
		}

		public ISearchView getISearchView() {
			return mISearchView;
		}

		public void setISearchView(ISearchView iSearchView) {
			mISearchView = iSearchView;
		}

	}
	
	private List<SearchViewBean> mViews;
	
	public SearchViewAdapater(List<SearchViewBean> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews == null ? 0 : mViews.size();
	}

	@Override
	public Object getItem(int position) {
		if (mViews == null || position < 0 || position >= mViews.size()) {
			return null;
		}
		return mViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		View result = null;
		if (mViews == null) {
			return result;
		}
		SearchViewBean bean = mViews.get(pos);
		Item item = bean.mItem;
		ISearchView iSearchView = bean.getISearchView();
		if (item.mType == Item.SECTION) {
			// A new header is inflated on every call, and the recycled view is ignored.
			result = addHeader(iSearchView);
		} else {
			if (pos < getCount()) {
				if (view == null) {
					// A recycled view is passed through for rebinding, while null asks the
					// ISearchView for a fresh view.
					result = iSearchView.getViewByPosition(item.mPosition, null);
				} else {
					result = iSearchView.getViewByPosition(item.mPosition, view);
				}
			}
		}
		return result;
	}
	
	/**
	 * 顶部的标题
	 */
	private View addHeader(ISearchView iSearchView) {
		View view = ((LayoutInflater) MainApp.getInstance().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.search_groups, null);
		TextView title = (TextView) view.findViewById(R.id.groupName);
		TextView more = (TextView) view.findViewById(R.id.seeAll);
		if (iSearchView != null) {
			title.setText(iSearchView.showTitle());
			if (iSearchView.showMore()) {
				more.setVisibility(View.VISIBLE);
				// The tag lets the shared touch listener know which section's see-all was tapped.
				view.setTag(iSearchView);
				view.setOnTouchListener(mSearchAllByKeyListener);
			} else {
				more.setVisibility(View.GONE);
			}
		}
		return view;
	}
	
	private View.OnTouchListener mSearchAllByKeyListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On ACTION_UP it starts the search-all for the tagged view and returns false. Every
			// other action returns true, so down and move events are consumed.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				ISearchView iSearchView = (ISearchView) v.getTag();
				if (iSearchView != null) {
					iSearchView.startSearchAllByKey();
				}
				return false;
			}
			return true;
		}
	};

	@Override
	public int getViewTypeCount() {
		// Six matches the type constants 0 to 5 in Item. getItemViewType returns mType directly,
		// so every type must stay within that range.
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		return mViews.get(position).getItem().mType;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// 0 is Item.SECTION, so only section headers are pinned.
		return viewType == 0;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is skipped instead of being passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
