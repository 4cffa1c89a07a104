/*
 * Retry button handler for the fail view.
 */
package com.calnelio.store.main;

import android.view.View;

class RetryClickListener
  implements View.OnClickListener
{
  final ContentListView owner;

  RetryClickListener(ContentListView owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view)
  {
    this.owner.requestData();
    // Running after requestData, this replaces state 2 shown when offline with state 0.
    this.owner.showState(0);
  }
}
