/*
 * Makes a list of items look endless by reporting a huge count and mapping every position back
 * onto the list modulo its size, with view reuse as in GenericsListAdapter.
 */
package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GenericsAutoListAdapter extends GenericsListAdapter {

    public GenericsAutoListAdapter(Context context, List<IListItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With 3 items, position 7 shows item 7 % 3 = 1.
        IListItem item = mList.get(position % getListCount());
        if (convertView != null) {
            Class<?> cls = item.getHolderClass();
            if (!cls.isInstance(convertView.getTag())) {
                // Unlike the base adapter, new views are created without the parent.
                convertView = item.createItemView(mInflater, null);
            }
        } else {
            convertView = item.createItemView(mInflater, null);
        }
        item.fillItemView(this, convertView);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position % getListCount());
    }

    public int getListCount() {
        return mList.size();
    }

    @Override
    public int getCount() {
        // An empty list reports 0 rather than the endless count.
        return mList.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position % getListCount());
    }

}
