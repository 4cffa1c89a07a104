package unnamed;

import android.view.View;

class RetryClickListener2
  implements View.OnClickListener
{
  final SearchResultFragment owner;

  RetryClickListener2(SearchResultFragment fragment)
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
