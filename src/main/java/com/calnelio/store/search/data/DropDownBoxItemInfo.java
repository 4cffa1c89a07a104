/*
 * Search result item that also carries a drop-down item type from DropDownBoxItemState; the
 * constructor's type argument replaces the associated-words default.
 */
package com.calnelio.store.search.data;

import com.calnelio.core.bean.BaseAppInfoBean;

public class DropDownBoxItemInfo extends SearchResultItemInfo{

	public static final int STATE_TYPE_INVALID = -1;
	protected int mItemType = DropDownBoxItemState.ASSOCIATED_WORDS_STATE;

	public DropDownBoxItemInfo(BaseAppInfoBean item, int position, int type) {
		super(item, position);
		mItemType = type;
	}
	
	public void setItemStateType(int type) {
		mItemType = type;
	}
	
	public int getItemStateType() {
		return mItemType;
	}
}
