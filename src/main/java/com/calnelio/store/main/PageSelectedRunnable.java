package com.calnelio.store.main;

import android.view.View;

import java.util.Iterator;

import com.calnelio.store.main.apps.AppsFragment;
import com.calnelio.store.main.games.GamesView;
import com.calnelio.store.main.recommend.RecommendFragment;
import com.calnelio.store.statistics.BasicNormalOperationStatistic;
import com.calnelio.core.tools.LogUtils;

/**
 * Runs on the UI thread after a page change. Each child compares pageIndex with its own tab index.
 */
class PageSelectedRunnable
  implements Runnable
{
  final MainScreenView owner;
  final int pageIndex;

  PageSelectedRunnable(MainScreenView paramMainScreenView, int paramInt)
  {
    this.owner = paramMainScreenView;
    this.pageIndex = paramInt;
  }
  
  @Override
  public void run()
  {
    Iterator localIterator;
    // When the list is null, the event is only logged and the page statistic is skipped too.
    if (this.owner.childViews == null) {
      LogUtils.d("appcenter", "MainScreenFragment#onPageSelected: mChildList = null !");
    }
    else
    {
      localIterator = this.owner.childViews.iterator();
      while (localIterator.hasNext())
      {
        View localObject = (View)localIterator.next();
        if (localObject != null)
        {
          if ((localObject instanceof RecommendFragment)) {
            ((RecommendFragment)localObject).handleMessage(1, this.pageIndex);
          } else if ((localObject instanceof AppsFragment)) {
            ((AppsFragment)localObject).onTabEvent(1, this.pageIndex);
          } else if ((localObject instanceof GamesView)) {
            ((GamesView)localObject).onTabEvent(1, this.pageIndex);
          }
        }
      }
      // Recorded once per selection, after all children have been notified.
      BasicNormalOperationStatistic.uploadTabSelectedOperationStatistic(this.owner.context, this.pageIndex);
    }
  }
}
