/*
 * Applies loaded suggestion strings to the search screen on the UI thread. It fills the adapter,
 * replays or requests the banner list, and expands every group. It then swaps the progress bar for
 * the list and sets up the scope tabs.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.manager.tab.TabHelper;
import com.evrotia.kittyplay.ui.activity.BaseActivity;

class ResultsUpdater
  implements Runnable
{
  final SearchResultFragment owner;
  final String[] suggestions;

  ResultsUpdater(SearchResultFragment fragment, String[] strings)
  {
    owner = fragment;
    suggestions = strings;
  }
  
  @Override
  public void run()
  {
    if (!AppUtils.isActivityAlive((BaseActivity)owner.getActivity())) {
      return;
    }
    // Keeps the first suggestions, so that a recreated view can reuse them in onActivityCreated
    // without a new request.
    if (owner.savedSuggestions == null) {
      owner.savedSuggestions = suggestions;
    }
    owner.historyAdapter.setData(suggestions, owner.keyList, owner.historyItems, null);
    // A cached list is replayed through engineCallback instead of sending SearchBannerRequest
    // again.
    if (owner.historyItems != null)
    {
      owner.engineCallback.onDataLoaded(owner.historyItems);
    }
    else
    {
      owner.loadSearchEngines();
    }
    int i = 0;
    // Group clicks are blocked, so these groups stay expanded.
    while (i < owner.historyAdapter.getGroupCount())
    {
      owner.historyList.expandGroup(i);
      i += 1;
    }
    owner.progressBar.setVisibility(View.GONE);
    owner.historyList.setVisibility(View.VISIBLE);
    // On the Home tab the scope radios stay hidden; elsewhere the current-tab button is labelled
    // with that tab's name when TabHelper returns one.
    if (owner.typeId == PrimaryTab.Home.getId()) {
      owner.tabGroup.setVisibility(View.GONE);
    }
    else
    {
      owner.tabGroup.setVisibility(View.VISIBLE);
      if (owner.selectedIndex == 0) {
        owner.currentTab.setChecked(true);
      }
      String tabName = TabHelper.getTabName(owner.getActivity(), owner.typeId);
      if (tabName != null) {
        owner.currentTab.setText(tabName);
      }
    }
  }
}
