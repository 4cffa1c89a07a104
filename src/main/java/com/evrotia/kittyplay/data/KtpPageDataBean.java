/*
 * Holds one page's column tree as a flat concurrent map from type id to item. The tree shape comes
 * from each item's classification list, which childrens() resolves back through the map. The root
 * is whatever item is stored under mTypeId, so both setTypeId and the matching
 * addClassificationItem must happen before getRootNode returns it.
 */
package com.evrotia.kittyplay.data;

import com.evrotia.kittyplay.protocol.ClassificationInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一页数据：以栏目ID为节点的树，根节点为本页的栏目，子节点是分类数据(typedata)中各分类的栏目
 */
public class KtpPageDataBean {

	/**
	 * ConcurrentHashMap rejects null values, so adding a null bean throws NullPointerException.
	 */
	private final Map<Long, ClassificationItemBean> mItems = new ConcurrentHashMap<Long, ClassificationItemBean>();
	private long mTypeId;
	private long mOriginalTypeId; // 请求时的ID（虚拟ID时与mTypeId不同）
	private int mPageId;
	private boolean mIsLocal; // 是否来自本地缓存
	private int mRecursion; // 组装时已读到的节点数

	public void addClassificationItem(long typeId, ClassificationItemBean bean) {
		// A second put under the same id replaces the first.
		mItems.put(typeId, bean);
	}

	public ClassificationItemBean get(long typeId) {
		return mItems.get(typeId);
	}

	public ClassificationItemBean getRootNode() {
		// Null until an item has been added under mTypeId.
		return get(mTypeId);
	}

	/**
	 * 子节点，按分类列表的顺序；没有读到的子节点为null
	 */
	public Iterator<ClassificationItemBean> childrens(ClassificationItemBean bean) {
		List<ClassificationItemBean> children = new ArrayList<ClassificationItemBean>();
		// A null bean, or one without a cached classification list, has no children, so the
		// iterator is empty.
		if (bean != null && bean.isCacheClassificationInfoBean()) {
			for (ClassificationInfoBean info : bean.getClassificationInfoBeanList()) {
				// Null entries keep their position, so the i-th child matches the i-th info in the
				// list, and callers must skip nulls.
				children.add(info != null ? get(info.getTypeID()) : null);
			}
		}
		return children.iterator();
	}

	public boolean isEmpty() {
		return mItems.isEmpty();
	}

	public long getTypeId() {
		return mTypeId;
	}

	public void setTypeId(long typeId) {
		mTypeId = typeId;
	}

	public long getOriginalTypeId() {
		return mOriginalTypeId;
	}

	public void setOriginalTypeId(long originalTypeId) {
		mOriginalTypeId = originalTypeId;
	}

	public void setPageId(int pageId) {
		mPageId = pageId;
	}

	public boolean isLocal() {
		return mIsLocal;
	}

	public void setLocal(boolean isLocal) {
		mIsLocal = isLocal;
	}

	public int getRecursion() {
		return mRecursion;
	}

	public void setRecursion(int recursion) {
		mRecursion = recursion;
	}
}
