/*
 * Extends the keyed cache with page reads that gather several cached items, a lookup that goes
 * only to local storage, a local-existence check, pruning of non-first-page entries, hot keywords,
 * and mapping a queried type id to a real one.
 */
package com.evrotia.kittyplay.data;

import android.content.Context;

import com.evrotia.kittyplay.data.bean.HotSearchKeyword;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;

import java.util.List;

/**
 * 
 * <br>类描述:桌面内数据缓存，基本从数据中心请求来的数据，都会在此存一份先。
 * <br>主要的数据是：列表中的各小项，list的数据。
 */
public interface IKtpDataCache<T> extends IKtpCache<T>{

	public KtpPageDataBean getPageCache(String cacheKey);

	public ClassificationItemBean getClassificationCache(String cacheKey);

	public List<HotSearchKeyword> getHotSearchKeywords(Context context);

	public boolean isLocalCached(String cacheKey);

	public void clearNoFirstPageCache();

	public ClassificationItemBean getLocalData(String cacheKey);

	long getRealTypeId(long queryTypeId);

}
