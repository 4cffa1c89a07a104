/*
 * Posted 1000 ms after a later page fails for lack of network. It hides the footer and its message
 * and restores the spinner for the next load.
 */
package com.calnelio.store.main.apps.rate;

import android.view.View;

class NoNetworkLoadingTask  implements Runnable {
  final AppRateFragmentActivity activity;
  
  NoNetworkLoadingTask(AppRateFragmentActivity activity){
    this.activity = activity;
  }
  
  @Override
  public void run(){
    this.activity.loadingFooterView.setVisibility(View.GONE);
    this.activity.networkBadStateText.setVisibility(View.GONE);
    this.activity.loadingView.setVisibility(View.VISIBLE);
  }
}
