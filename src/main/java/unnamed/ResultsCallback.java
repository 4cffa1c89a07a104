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
  public void onDataLoaded(Object obj)
  {
    setResultItems((ArrayList)obj);
  }
  
  public void setResultItems(ArrayList arraylist)
  {
    // Cached so loadResults and onActivityCreated can reuse it without a new request.
    owner.resultItems = arraylist;
    owner.historyAdapter.setData(null, null, null, arraylist);
  }
}
