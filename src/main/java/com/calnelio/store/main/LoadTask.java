/*
 * Background job that loads a channel's cached recommend JSON, parses it and hands off to the main
 * thread. It passes the parsed result to ResultUpdater when parsing succeeds. When there is no
 * cache or parsing throws, it hands off to EmptyStateUpdater instead. Either way the main thread
 * then calls requestData.
 */
package com.calnelio.store.main;

import android.text.TextUtils;

import java.util.List;

import com.calnelio.core.thread.GoStoreThreadExecutorProxy;
import com.calnelio.store.framework.XStoreCacheFileUtils;
import com.calnelio.store.http.StoreRequestHeader;
import com.calnelio.store.main.recommend.RecommendBean;
import com.calnelio.store.main.recommend.data.DataParser;

class LoadTask
  implements Runnable
{
  final ContentListView owner;

  LoadTask(ContentListView owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    // Reads the channel file written by LoadCallback after an earlier successful query.
    String cache = XStoreCacheFileUtils.readCacheDataToString(String.valueOf(this.owner.channelId), true);
    if (TextUtils.isEmpty(cache)) {
      // fall back to the local copy and mark it as outdated
      cache = XStoreCacheFileUtils.readProjectCacheDataToString(this.owner.context, String.valueOf(this.owner.channelId));
      // Storing -1 makes currentTime minus the stored time exceed 300000 in requestData, so a
      // network query follows.
      StoreRequestHeader.saveRequestDataSTime(this.owner.context, String.valueOf(this.owner.channelId), -1L);
    }
    if (!TextUtils.isEmpty(cache))
    try
    {
      // The parser is null after ContentListView.release.
      if (this.owner.dataCache == null) {
        this.owner.dataCache = new DataParser<RecommendBean>(this.owner.context);
      }
      RecommendBean result = this.owner.dataCache.parseData(cache, this.owner.channelId);
      // The item list is read from the parser's field after parseData, so both must come from the
      // same parser instance.
      List items = this.owner.dataCache.mCategoryAndTopModule;
      GoStoreThreadExecutorProxy.runOnMainThread(new ResultUpdater(this, result, items));
      return;
    }
    catch (Exception e)
    {
      // Any parse exception is handled like an empty cache.
      GoStoreThreadExecutorProxy.runOnMainThread(new EmptyStateUpdater(this));
      return;
    }
    GoStoreThreadExecutorProxy.runOnMainThread(new EmptyStateUpdater(this));
  }
}
