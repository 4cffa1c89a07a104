/*
 * Receives the hot-key request result, caches it on the fragment so that loadResults can reuse it,
 * and hands it to the adapter as the fourth data argument.
 */
package unnamed;

import java.util.ArrayList;

class ResultsCallback
  implements DataListener
{
  final SearchResultFragment owner;

  ResultsCallback(SearchResultFragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public void onDataLoaded(Object data)
  {
    // The data must be an ArrayList, or the cast throws.
    setResultItems((ArrayList)data);
  }
  
  public void setResultItems(ArrayList resultItems)
  {
    owner.resultItems = resultItems;
    owner.historyAdapter.setData(null, null, null, resultItems);
  }
}
