/*
 * Reports card exposure for its ContentListView each time list scrolling stops; onScroll does
 * nothing.
 */
package com.calnelio.store.main;

import android.widget.AbsListView;

class ScrollListener
  implements AbsListView.OnScrollListener
{
  final ContentListView owner;

  ScrollListener(ContentListView owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Exposure is reported once when scrolling stops, not on every frame.
    if (scrollState == SCROLL_STATE_IDLE) {
      // Passes false for enableBannerCardShown; the manager gets the owner's listView and
      // tabIndex.
      this.owner.reportScrollExposure(false);
    }
  }
}
