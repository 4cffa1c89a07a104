package com.evrotia.kittyplay.model.search;

import android.util.SparseArray;
import android.util.SparseIntArray;

/** A keyword search answer: each category's items and total count, keyed by SearchCategoryTab id. */
public class Search {
	public final SparseArray resultMap = new SparseArray();
	public final SparseIntArray countMap = new SparseIntArray();
	/** The same lists and counts under the names the result pages read. */
	public final SparseArray results = resultMap, tabResults = resultMap, items = resultMap;
	public final SparseIntArray tabCounts = countMap;
}
