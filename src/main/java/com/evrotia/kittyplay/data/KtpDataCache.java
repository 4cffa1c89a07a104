/*
 * Two-level cache of classification items: a concurrent in-memory map in front of an
 * IDataBeanCache that stores items locally. Reads check memory first and fall back to the local
 * store, promoting a local item only when its protocol version is "7.1". Writes stamp that
 * version, update memory at once and post the local write through MessageHandler. getPageCache
 * walks an item and its child classifications to gather a page from cache.
 */
package com.evrotia.kittyplay.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.data.bean.HotSearchKeyword;
import com.evrotia.kittyplay.protocol.ClassificationInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ProtocolManager;
import com.evrotia.kittyplay.protocol.ProtocolManager.CacheKeyBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存管理类，保存各个首页的各tab页的数据。
 * 
 */
public class KtpDataCache implements IKtpDataCache<ClassificationItemBean> {
	
	/**
	 * Keys matching this count as first-page keys: any digits, then "_1_", then anything, so
	 * "12_1_0_0" matches while "12_2_0_0" does not.
	 */
	private static final String REGULAR_EXPRESSION = "\\d*_1_.*";
	/**
	 * A ConcurrentHashMap accepts no null keys or values, which is why saveCache removes the entry
	 * instead of storing null.
	 */
	private Map<String, ClassificationItemBean> mCache;
	private IDataBeanCache mDataBeanCache;
	
	KtpDataCache(IDataBeanCache dataCache) {
		mCache = new ConcurrentHashMap<String, ClassificationItemBean>();
		mDataBeanCache = dataCache;
	}

	public boolean isCached(String cacheKey) {
		return mCache.containsKey(cacheKey);
	}
	
	/**
	 * Loads the item for cacheKey from memory, then the local store. It recurses into each child
	 * under a key built from the child's type id and this key's page, access and itp, then adds
	 * the item itself, so children are added before their parent. A missing item leaves
	 * pageDataBean unchanged. If the key cannot be parsed, all four values stay 0.
	 */
	private KtpPageDataBean getPageCache(String cacheKey, KtpPageDataBean pageDataBean) {
		ClassificationItemBean itemBean = getCache(cacheKey);
		if (itemBean != null) {
			int pageIndex = 0;
			int access = 0;
			int itp = 0;
			long typeId = 0;
			
			CacheKeyBean cacheKeyBean = ProtocolManager.parseCacheKey(cacheKey);
			if (cacheKeyBean != null) {
				access = cacheKeyBean.getAccess();
				itp = cacheKeyBean.getItp();
				pageIndex = cacheKeyBean.getPageID();
				typeId = cacheKeyBean.getTypeID();
			}
				
			// Only the first item found, while the counter is still 0, sets the page's type id and
			// page id; items reached through children leave them alone.
			if (0 == pageDataBean.getRecursion()) {
				pageDataBean.setTypeId(typeId);
				pageDataBean.setPageId(pageIndex);
			}
			
			// Bumped once per item found and never decremented, so it counts visited items rather
			// than depth.
			int cacheKeyRecursion = pageDataBean.getRecursion();
			pageDataBean.setRecursion(cacheKeyRecursion + 1);
			if (itemBean.isCacheClassificationInfoBean()) {
				for (int j = 0; j < itemBean.mClassificationInfoBeanList.size(); j++) {
					ClassificationInfoBean classificationInfoBean = itemBean.mClassificationInfoBeanList
							.get(j);
					if (null != classificationInfoBean) {
						getPageCache(ProtocolManager.getCacheKey(
								classificationInfoBean.getTypeID(), pageIndex, access, itp),
								pageDataBean);
					}
				}
			}
			pageDataBean.addClassificationItem(typeId, itemBean);
		}
		return pageDataBean;
	}

	public KtpPageDataBean getPageCache(String cacheKey) {
		KtpPageDataBean pageDataBean = new KtpPageDataBean();
		return getPageCache(cacheKey, pageDataBean);
	}
	
	public ClassificationItemBean getCache(String cacheKey) {
		ClassificationItemBean classificationItemBean = mCache.get(cacheKey);
		if (classificationItemBean == null) { // 内存中没有，尝试在缓存中找。
			classificationItemBean = mDataBeanCache.loadDataBean(cacheKey);
			if (classificationItemBean != null) {
				// "7.1" is the version saveCache stamps; a local copy with any other version is
				// deleted from memory and local storage, and the call returns null.
				if ("7.1".equalsIgnoreCase(classificationItemBean.getProtocolVersion())) {
					mCache.put(cacheKey, classificationItemBean);
				} else {
					//版本不匹配，清空
					clearCache(cacheKey, true);
					classificationItemBean = null;
				}
			}
		}
		return classificationItemBean;
	}
	
	@Override
    public ClassificationItemBean getLocalData(String cacheKey) {
        return mDataBeanCache.loadDataBean(cacheKey);
    }
	
	public ClassificationItemBean getClassificationCache(String cacheKey) {
		return getCache(cacheKey);
	}

	@Override
	public void saveCache(final String cacheKey, final ClassificationItemBean t) {
		// Stamping the version here is what lets getCache accept this item when it is later
		// reloaded from local storage.
		if (t != null) {
			t.setProtocolVersion("7.1");
			mCache.put(cacheKey, t);
		} else {
			mCache.remove(cacheKey);
		}

		// Memory is updated before the local write is posted, so reads right after this call
		// already see the new value; the write is posted for a null item too.
		MessageHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				mDataBeanCache.saveDataBean(cacheKey, t);
			}
		});
	}

	public void clearCache(String cacheKey, boolean isClearLocalCache) {
		mCache.remove(cacheKey);
		if (isClearLocalCache) {
			mDataBeanCache.removeDataBean(cacheKey);
		}
	}

	@Override
	public void clearAll() {
		// Empties only memory; local files remain, so getCache can reload them later.
		mCache.clear();
	}

	@Override
	public List<HotSearchKeyword> getHotSearchKeywords(Context cxt) {
		return null;
	}

	@Override
	public boolean isLocalCached(String cacheKey) {
		return mDataBeanCache.isCache(cacheKey);
	}

	@Override
	public void clearNoFirstPageCache() {
		Iterator<Entry<String, ClassificationItemBean>> iterator = mCache.entrySet().iterator();
		while(iterator.hasNext()) {
			Entry<String, ClassificationItemBean> next = iterator.next();
			String cacheKey = next.getKey();
			if (isNotFirstPage(cacheKey)) {
				Log.d("KtpDataLoader", "清除非第一页的缓存=" + cacheKey);
				iterator.remove();
			}
		}
	}
	
	/**
	 * 是否不是第一页
	 */
	private static boolean isNotFirstPage(String cacheKey) {
		// A null or empty key is not counted as non-first-page, so such an entry is kept.
		if (!TextUtils.isEmpty(cacheKey) && !cacheKey.matches(REGULAR_EXPRESSION)) {
			return true;
		}
		return false;
	}

	@Override
	public void saveToLocal(final String cacheKey, final ClassificationItemBean t) {
		MessageHandler.postRunnable(new Runnable() {
			@Override
			public void run() {
				mDataBeanCache.saveDataBean(cacheKey, t);
			}
		});
	}
	
	@Override
    public long getRealTypeId(long queryTypeId) {
        // Scans memory values for one whose virtual id equals queryTypeId and returns its type id;
        // with several matches the map's iteration order decides, and with none the query id is
        // returned.
        Iterator<Entry<String, ClassificationItemBean>> iterator = mCache.entrySet().iterator();
        while (iterator.hasNext()) {
            ClassificationItemBean classificationItemBean = iterator.next().getValue();
            if (classificationItemBean != null && classificationItemBean.getVirtualId() == queryTypeId) {
                return classificationItemBean.getTypeID();
            }
        }
        return queryTypeId;
    }
}
