/*
 * Holds the groups of an expandable list in dataList. addData appends a loaded page and setData
 * swaps the whole list; each notifies the list. Subclasses supply the children and the views.
 */
package com.evrotia.kittyplay.ui.views;

import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;

/**
 * Expandable adapter over one list of groups that pages append to (addData) or replace (setData).
 */
public abstract class LoadNextExpandableListAdapter extends BaseExpandableListAdapter {

    protected ArrayList dataList = new ArrayList();

    public void addData(ArrayList list) {
        if (list != null) {
            dataList.addAll(list);
        }
        // Notifies even for a null page, so the list redraws in either case.
        notifyDataSetChanged();
    }

    public void setData(ArrayList list) {
        // The given list is kept as is, not copied, so the caller's later changes show after the
        // next notify; null becomes an empty list.
        dataList = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
