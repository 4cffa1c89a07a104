/*
 * One row for GenericsListAdapter: it exposes its data, builds its view, names the tag class reuse
 * checks, and fills views.
 */
package com.evrotia.kittyplay.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public interface IListItem {

    public Object getData();

    public Class<?> getHolderClass();

    public View createItemView(LayoutInflater inflater, ViewGroup parent);

    public void fillItemView(BaseAdapter adapter, View view);

}
