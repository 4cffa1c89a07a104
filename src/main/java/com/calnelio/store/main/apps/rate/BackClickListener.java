/*
 * Closes the given screen when its back view is tapped, by calling finish on the activity it
 * holds.
 */
package com.calnelio.store.main.apps.rate;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final AppRateFragmentActivity activity;
  
  BackClickListener(AppRateFragmentActivity activity){
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view){
    this.activity.finish();
  }
}
