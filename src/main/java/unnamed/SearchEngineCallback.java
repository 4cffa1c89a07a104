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
  public void onDataLoaded(Object obj)
  {
    setEngineItems((ArrayList)obj);
  }
  
  public void setEngineItems(ArrayList arraylist)
  {
    // Only stored, nothing is redrawn. It is later handed to AdSearchActivity.
    owner.engineItems = arraylist;
  }
}
