/*
 * Hands a loaded list to the UI thread by posting a ListUpdateRunnable on the fragment's
 * current-tab button.
 */
package unnamed;

import java.util.ArrayList;

class SearchListCallback
  implements DataListener
{
  final SearchResultFragment owner;

  SearchListCallback(SearchResultFragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public void onDataLoaded(Object data)
  {
    onResults((ArrayList)data);
  }
  
  public void onResults(ArrayList list)
  {
    owner.currentTab.post(new ListUpdateRunnable(this, list));
  }
}
