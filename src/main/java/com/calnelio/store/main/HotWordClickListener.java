/*
 * Handles a click on one hot-word TextView: it uploads a click statistic with the word, then opens
 * search with that word.
 */
package com.calnelio.store.main;

import android.view.View;
import android.widget.TextView;

import com.calnelio.store.statistics.SearchOperationStaticstic;

class HotWordClickListener
  implements View.OnClickListener
{
  final MainScreenView owner;
  final TextView wordView;

  HotWordClickListener(MainScreenView owner, TextView wordView)
  {
    this.owner = owner;
    this.wordView = wordView;
  }
  
  @Override
  public void onClick(View view)
  {
    // The statistic is sent before the quick-click check, so rapid repeats are still counted.
    SearchOperationStaticstic.uploadHotwordsClickOperationStatistic(this.owner.context.getApplicationContext(), this.wordView.getText().toString(), "hot_cli_zy");
    // When the guard reports a quick repeat, search is not started again.
    if (!this.owner.requestChecker.isQuickClick(1)) {
      this.owner.startSearch(true, this.wordView.getText().toString());
    }
  }
}
