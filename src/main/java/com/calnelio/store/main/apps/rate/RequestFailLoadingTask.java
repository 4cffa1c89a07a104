/*
 * Posted 1000 ms after a later page request fails. It hides the footer and its error text and
 * makes the spinner visible again for the next attempt.
 */
package com.calnelio.store.main.apps.rate;

import android.view.View;

class RequestFailLoadingTask  implements Runnable {
  final AppRateFragmentActivity activity;
  
  RequestFailLoadingTask(AppRateFragmentActivity activity){
    this.activity = activity;
  }
  
  @Override
  public void run(){
	  this.activity.loadingFooterView.setVisibility(View.GONE);
	  this.activity.networkBadStateText.setVisibility(View.GONE);
	  this.activity.loadingView.setVisibility(View.VISIBLE);
  }
}
