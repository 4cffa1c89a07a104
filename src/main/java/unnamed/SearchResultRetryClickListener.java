package unnamed;

import android.view.View;

class SearchResultRetryClickListener
  implements View.OnClickListener
{
  final SearchResultFragment owner;

  SearchResultRetryClickListener(SearchResultFragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    // Hides the error view and reruns the same three requests as a first load.
    owner.errorView.setVisibility(View.GONE);
    owner.loadEngines();
    owner.loadResults();
    owner.loadHistory();
  }
}
