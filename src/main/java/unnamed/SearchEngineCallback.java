/*
 * Stores the search-engine list on the fragment without refreshing anything; onHotKeyAction later
 * passes it to AdSearchActivity.
 */
package unnamed;

import java.util.ArrayList;

class SearchEngineCallback
  implements DataListener
{
  final SearchResultFragment owner;

  SearchEngineCallback(SearchResultFragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public void onDataLoaded(Object data)
  {
    setEngineItems((ArrayList)data);
  }
  
  public void setEngineItems(ArrayList engineItems)
  {
    owner.engineItems = engineItems;
  }
}
