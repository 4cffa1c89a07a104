/*
 * Deletes one keyword from its adapter when the delete icon is tapped; once that list is empty, it
 * also removes the first type-2 section from the parent adapter.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;

class HistoryDeleteListener
  implements View.OnClickListener
{
  final SearchHistoryAdapter adapter;
  final String keyword;

  HistoryDeleteListener(SearchHistoryAdapter historyAdapter, String key)
  {
    adapter = historyAdapter;
    keyword = key;
  }
  
  @Override
  public void onClick(View view)
  {
    // remove(Object) drops only the first matching entry.
    adapter.items.remove(keyword);
    if (adapter.items.size() == 0)
    {
      // 历史记录清空后，移除第一个type为2的分组
      Iterator iterator = adapter.parentAdapter.items.iterator();
      while (iterator.hasNext())
      {
        SearchSection section = (SearchSection)iterator.next();
        if (section.type == 2)
        {
          adapter.parentAdapter.items.remove(section);
          adapter.parentAdapter.notifyDataSetChanged();
          // Leaving the loop right after removing from the backing list keeps the iterator from
          // advancing over a changed list.
          break;
        }
      }
    }
    adapter.notifyDataSetChanged();
  }
}
