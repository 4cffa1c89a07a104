/*
 * Holds a paged list's rows in one ArrayList. addData appends a page and setData replaces the
 * whole list, and each then calls notifyDataSetChanged so the attached list view redraws.
 */
package com.evrotia.kittyplay.ui.views;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over one data list that pages append to (addData) or replace (setData).
 */
public abstract class LoadNextListAdapter extends BaseAdapter {

    protected ArrayList dataList = new ArrayList();

    public void addData(ArrayList list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(ArrayList list) {
        // A null list becomes a new empty one. Otherwise the caller's own list object becomes the
        // data, so later changes made through that reference show here too.
        dataList = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    public ArrayList getData() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row's position.
        return position;
    }
}
