/*
 * Declares the collect, uncollect and query operations a handler offers for a protocol bean type
 * T, with its queries returning stored beans of type K.
 */
package com.evrotia.kittyplay.provider;

import com.evrotia.kittyplay.protocol.BaseDataBean;

import java.util.List;

public interface ICollectHander<T extends BaseDataBean, K extends CollectDataBean> {

	public void collect(T objectCollect);

	public void updateCollected(long mapID, boolean isCollected);

	public List<K> queryCollects(boolean isCollected);

	public void cancelCollect(T objectCollect);

	public boolean isCollected(T objectCollect);
}
