/*
 * Base for beans that can be collected, holding one collected flag that starts false until it is
 * set.
 */
package com.evrotia.kittyplay.provider;

/**
 * 
 * @describe 所有需要收藏的DataBean都需继承此类
 */
public class CollectDataBean implements IDataBaseBean {

	private boolean mIsCollected;

	public boolean isCollected() {
		return mIsCollected;
	}

	public void setIsCollected(boolean isCollected) {
		this.mIsCollected = isCollected;
	}

}
