/*
 * Adapts a list of IListItem objects, each of which builds and fills its own row view, so one
 * adapter can show rows with different layouts. A recycled view is reused only when its tag is an
 * instance of the item's holder class; otherwise the item creates a new view. The item id is
 * simply the position.
 */
package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class GenericsListAdapter extends BaseAdapter {
    
    protected List<IListItem> mList;
    
    protected Context         mContext;
    
    protected LayoutInflater  mInflater;
    
    public GenericsListAdapter(Context context, List<IListItem> list) {
        this.mList = list;
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IListItem item = mList.get(position);
        if (convertView != null) {
            Class<?> cls = item.getHolderClass();
            if (!cls.isInstance(convertView.getTag())) {
                convertView = item.createItemView(mInflater, parent);
            }
        } else {
            convertView = item.createItemView(mInflater, parent);
        }
        // Filling runs for new and reused views alike, and the item gets this adapter as well.
        item.fillItemView(this, convertView);
        return convertView;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }
    
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
}
