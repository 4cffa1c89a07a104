/*
 * Serves each list row by asking its IListItem to create and fill a view. It first checks a
 * soft-reference map keyed by the item's hashCode for a view that can be refilled instead.
 * convertView is ignored, and notifyDataSetChanged empties the map so that no cached view outlives
 * a data change.
 */
package com.evrotia.kittyplay.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.widget.GenericsListAdapter;
import com.evrotia.kittyplay.widget.IListItem;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * <br>类描述:  分类：存放适配器list的集合
 * <br>功能详细描述: 
 *                 相当于一个容器，里面有一个list，list里面有IListItem的子类存在着
 */
public class GenericsGalleryAdapter extends GenericsListAdapter {
	/**
	 * list.item的缓存
	 */
	private HashMap<Integer, SoftReference<View>> mMap = new HashMap<Integer, SoftReference<View>>();

	public GenericsGalleryAdapter(Context c, List<IListItem> list) {
		super(c, list);
	}
	
	/**
	 * <br>功能简述:清理缓存
	 */
	public void clearCachedView() {
		if (null != mMap) {
			mMap.clear();
			// With mMap null, notifyDataSetChanged skips its clearing step.
			mMap = null;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (null != mMap) {
			mMap.clear();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		return getCacheView(position);
	}


	/**
	 * <br>功能简述:获取list.item
	 * <br>功能详细描述: 可能为缓存里的view，也可能是新生成的View
	 * <br>注意:
	 * @param position
	 * @return
	 */
	public View getCacheView(int position) {
		/**
		 * itemList
		 */
		IListItem item = mList.get(position);
		/**
		 * item的hashCode：标记item中的内容
		 */
		int hascode = mList.get(position).hashCode();
		/**
		 * 软引用
		 */
		SoftReference<View> reference = mMap.get(hascode);
		// Items with equal hashCode values share one cache key.
		View itemView = null;
		if (null != reference) {
			itemView = reference.get();
			if (null != itemView) { // 防止软引用已经被回收
				item.fillItemView(this, itemView);
				return itemView;
			}
		}
		// Reached when there is no reference or its view was collected. The new view is filled the
		// same way as a cached one.
		itemView = item.createItemView(mInflater, null);
		item.fillItemView(this, itemView);
		return itemView;
	}

}
