/*
 * Consumes every group-header click on the search list, so groups that ResultsUpdater expands
 * cannot be collapsed by tapping.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker
  implements ExpandableListView.OnGroupClickListener
{
  final SearchResultFragment owner;

  GroupClickBlocker(SearchResultFragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id)
  {
    return true;
  }
}
