/*
 * Runs on the UI thread after a page change and tells each tab view which page was selected, so
 * each can check the index against its own. RecommendFragment gets the event through
 * handleMessage, AppsFragment and GamesView through onTabEvent, and null entries or other types
 * are skipped. A tab-selection statistic is then uploaded once.
 */
package com.calnelio.store.main;

import android.view.View;

import java.util.Iterator;

import com.calnelio.store.main.apps.AppsFragment;
import com.calnelio.store.main.games.GamesView;
import com.calnelio.store.main.recommend.RecommendFragment;
import com.calnelio.store.statistics.BasicNormalOperationStatistic;
import com.calnelio.core.tools.LogUtils;

class PageSelectedRunnable
  implements Runnable
{
  final MainScreenView owner;
  final int pageIndex;

  PageSelectedRunnable(MainScreenView owner, int pageIndex)
  {
    this.owner = owner;
    this.pageIndex = pageIndex;
  }
  
  @Override
  public void run()
  {
    Iterator childIterator;
    // With no list, only a log line is written and no statistic is uploaded.
    if (this.owner.childViews == null) {
      LogUtils.d("appcenter", "MainScreenFragment#onPageSelected: mChildList = null !");
    }
    else
    {
      childIterator = this.owner.childViews.iterator();
      while (childIterator.hasNext())
      {
        View child = (View)childIterator.next();
        if (child != null)
        {
          if ((child instanceof RecommendFragment)) {
            ((RecommendFragment)child).handleMessage(MainScreenConstant.MSG_ID_PAGE_SELECTED, this.pageIndex);
          } else if ((child instanceof AppsFragment)) {
            ((AppsFragment)child).onTabEvent(MainScreenConstant.MSG_ID_PAGE_SELECTED, this.pageIndex);
          } else if ((child instanceof GamesView)) {
            ((GamesView)child).onTabEvent(MainScreenConstant.MSG_ID_PAGE_SELECTED, this.pageIndex);
          }
        }
      }
      // Sent after every tab has been notified, once per selection.
      BasicNormalOperationStatistic.uploadTabSelectedOperationStatistic(this.owner.context, this.pageIndex);
    }
  }
}
