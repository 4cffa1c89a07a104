/*
 * Receives the result of the query started in ContentListView.requestData and updates the owner's
 * flags and views. Every path clears requesting, so a later requestData may query again. On
 * success it stores the JSON in the channel cache file and the request time, which LoadTask and
 * requestData's five-minute check read back.
 */
package com.calnelio.store.main;

import android.text.TextUtils;

import java.util.List;

import com.calnelio.store.framework.XStoreCacheFileUtils;
import com.calnelio.store.http.StoreRequestHeader;
import com.calnelio.store.main.recommend.RecommendBean;
import com.calnelio.store.main.recommend.data.KtpDataManager;

class LoadCallback
  implements KtpDataManager.LoadDataListener
{
  final ContentListView owner;

  LoadCallback(ContentListView owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onNetWorkErrorResponse()
  {
    this.owner.showState(2);
    this.owner.loaded = false;
    this.owner.requesting = false;
  }
  
  @Override
  public void onDataListner(String jsonStr, RecommendBean recommendBean, List categoryAndTopModule)
  {
    // A null bean is handled as a failure, but loaded keeps its value.
    if (recommendBean == null) {
      this.owner.showState(3);
      this.owner.requesting = false;
    }
    else
    {
      this.owner.fetched = true;
      if (!TextUtils.isEmpty(jsonStr)) {
        XStoreCacheFileUtils.saveCacheDataToSdcard(String.valueOf(this.owner.channelId), jsonStr, true);
      }
      // This time feeds the five-minute check in requestData.
      StoreRequestHeader.saveRequestDataSTime(this.owner.context, String.valueOf(this.owner.channelId), System.currentTimeMillis());
      // showState acts only while the adapter is empty, so it must run before bindItems to hide
      // the state views.
      this.owner.showState(1);
      this.owner.bindItems(categoryAndTopModule);
      this.owner.bindHeader(recommendBean);
      this.owner.loaded = true;
      this.owner.requesting = false;
    }
  }
  
  @Override
  public void onDataParserErrorResponse()
  {
    this.owner.showState(3);
    this.owner.loaded = false;
    this.owner.requesting = false;
  }
}
