/*
 * Expandable list adapter over groups of KittyplayManagerBean, each holding a flat item list and a
 * column count; every child row shows up to mColumn items. getChildPos maps a row and column to an
 * index in the flat list. View building goes to KittyplayManagerLayoutInflater, whose inflaters
 * call back into getGroup, getChild and getChildPos. Taps reach mClickListener, which is set to
 * the fragment at construction. mDownloadType decides whether cells keep their checkboxes.
 */
package com.evrotia.kittyplay.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.evrotia.kittyplay.fragments.DownloadFragment;
import com.evrotia.kittyplay.manager.bean.KittyplayManagerBean;

import java.util.List;

public class KittyplayManagerAdapter extends BaseExpandableListAdapter {
	
	private boolean mDownloadType = true;
	private List<KittyplayManagerBean> mList;
	private KittyplayManagerLayoutInflater mLayoutInflater;
	public IManageClickListener mClickListener;
	private DownloadFragment mDownloadFragment;

	public KittyplayManagerAdapter(DownloadFragment pDownloadFragment,
			List<KittyplayManagerBean> list) {
		mDownloadFragment = pDownloadFragment;
		mList = list;
		mLayoutInflater = new KittyplayManagerLayoutInflater(this);
		if (mDownloadFragment != null) {
			setClickListener(mDownloadFragment);
		}
	}

	@Override
	public int getGroupCount() {
		// A null list reports zero groups.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		KittyplayManagerBean bean = mList
				.get(groupPosition);
		int gsize = bean.mList.size();
		int column = bean.mColumn;
		// Rows are the item count divided by columns, rounded up, e.g. 7 items in 3 columns gives
		// 2 plus 1 for the remainder, 3 rows.
		int row = gsize / column;
		if (gsize % column != 0) {
			row++;
		}
		return row;
	}

	@Override
	public KittyplayManagerBean getGroup(int groupPosition) {
		// A position past the end returns null, and createGridView then returns no view.
		return groupPosition < mList.size() ? mList.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		KittyplayManagerBean bean = getGroup(groupPosition);
		if (bean == null) {
			return null;
		}
		// Treats childPosition as a flat item index, not a row; the grid inflaters use the
		// three-argument form instead.
		return bean.mList.get(childPosition);
	}

	public Object getChild(int groupPosition, int childPosition, int index) {
		Object data = null;
		Integer integer = getChildPos(groupPosition, childPosition, index);
		// -1 means the row and column fall outside the list, and null is returned.
		if (-1 != integer) {
			KittyplayManagerBean bean = getGroup(groupPosition);
			if (bean != null) {
				data = bean.mList.get(integer);
			}
		}
		return data;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public Integer getChildPos(int groupPosition, int childPosition, int index) {
		KittyplayManagerBean bean = getGroup(groupPosition);
		List<Object> list = bean.mList;
		int gsize = list.size();
		int column = bean.mColumn;
		if (index < column) {
			// Row times columns plus column, e.g. row 2, column 1, 3 columns gives 7; with only 7
			// items that is out of range and gives -1.
			int pos = childPosition * column + index;
			if (pos < gsize) {
				return new Integer(pos);
			}
		}
		return new Integer(-1);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return mLayoutInflater.getGroupView(groupPosition, isExpanded,
				convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return mLayoutInflater.getChildView(groupPosition, childPosition,
				isLastChild, convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// No child is selectable through the list; taps are handled by the listeners on each cell.
		return false;
	}

	public List<KittyplayManagerBean> getmList() {
		return mList;
	}

	/**
	 * Only swaps the list reference held by the adapter.
	 */
	public void setmList(List<KittyplayManagerBean> mList) {
		this.mList = mList;
	}

	public void setClickListener(IManageClickListener listener) {
		mClickListener = listener;
	}

	public boolean isDownloadType() {
		return mDownloadType;
	}

	/**
	 * False makes every inflater hide the cell checkboxes.
	 */
	public void setDownloadType(boolean mDownloadType) {
		this.mDownloadType = mDownloadType;
	}
}
