/*
 * Main-thread step after LoadTask parsed the cache. It binds the cached items and header, then
 * always calls requestData so fresher data can be fetched.
 */
package com.calnelio.store.main;

import java.util.List;

import com.calnelio.store.main.recommend.RecommendBean;

class ResultUpdater
  implements Runnable
{
  final LoadTask task;
  final RecommendBean result;
  final List items;

  ResultUpdater(LoadTask task, RecommendBean result, List items)
  {
    this.task = task;
    this.result = result;
    this.items = items;
  }
  
  @Override
  public void run()
  {
    // The loaded check keeps cached data from replacing a network result that already arrived.
    if ((this.result != null) && (!this.task.owner.loaded))
    {
      this.task.owner.showState(1);
      this.task.owner.bindItems(this.items);
      this.task.owner.bindHeader(this.result);
    }
    this.task.owner.requestData();
  }
}
