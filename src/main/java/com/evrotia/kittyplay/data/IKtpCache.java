/*
 * Keyed cache contract for one value type: lookup, save, removal that can also delete the local
 * file, clearing all, and writing straight to local storage.
 */
package com.evrotia.kittyplay.data;

/**
 * 
 * <br>类描述: 提供cache
 * <br>功能详细描述:因为有些类写类似的缓存，就统一了接口。
 */
public interface IKtpCache<T> {
	public boolean isCached(String cacheKey);

	public T getCache(String cacheKey);

	public void saveCache(String cacheKey, T t);

	/**
	 * 清除缓存，isRemoveFile:是否同时删除本地文件
	 * */
	public void clearCache(String cacheKey, boolean isRemoveFile);

	public void clearAll();

	public void saveToLocal(String cacheKey, T t);
}
