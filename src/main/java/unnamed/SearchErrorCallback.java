/*
 * When the banner request fails, ignores the message and hint and removes the banner group from
 * the adapter.
 */
package unnamed;

class SearchErrorCallback
  implements ResultCallback
{
  final SearchResultFragment owner;

  SearchErrorCallback(SearchResultFragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public void onResult(String message, IdNamePair hint)
  {
    owner.historyAdapter.removeBannerGroup();
  }
}
