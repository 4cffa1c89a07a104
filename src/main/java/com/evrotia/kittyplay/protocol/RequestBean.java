/*
 * Immutable set of four request values, fixed in the constructor; ProtocolManager turns a bean
 * into a list request body, and CacheKeyBean reuses the class for parsed cache keys.
 */
package com.evrotia.kittyplay.protocol;

/**
 * 分类/列表请求的参数：栏目ID、页码、入口、itp
 */
public class RequestBean {
	private final long mTypeID;
	private final int mPageID;
	private final int mAccess;
	private final int mItp;

	public RequestBean(long typeID, int pageID, int access, int itp) {
		mTypeID = typeID;
		mPageID = pageID;
		mAccess = access;
		mItp = itp;
	}

	public long getTypeID() {
		return mTypeID;
	}

	public int getPageID() {
		return mPageID;
	}

	public int getAccess() {
		return mAccess;
	}

	public int getItp() {
		return mItp;
	}
}
