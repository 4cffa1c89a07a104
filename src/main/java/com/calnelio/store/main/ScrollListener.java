package com.calnelio.store.main;

import android.widget.AbsListView;

class ScrollListener
  implements AbsListView.OnScrollListener
{
  final ContentListView owner;

  ScrollListener(ContentListView paramContentListView)
  {
    this.owner = paramContentListView;
  }
  
  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // 0 is SCROLL_STATE_IDLE: exposure is reported once when scrolling stops, not on every frame.
    if (paramInt == 0) {
      this.owner.reportScrollExposure(false);
    }
  }
}
