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
    // 8 is View.GONE. Hides the error view and reruns the same three requests as a first load.
    owner.errorView.setVisibility(8);
    owner.loadEngines();
    owner.loadResults();
    owner.loadHistory();
  }
}
