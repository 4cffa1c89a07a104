/*
 * Posts the tapped keyword, wrapped in a TextHolder, on the default EventBus so that any
 * TextHolder subscriber can act on it.
 */
package unnamed;

import android.view.View;

import de.greenrobot.event.EventBus;

class HistoryItemClickListener
  implements View.OnClickListener
{
  final SearchHistoryAdapter adapter;
  final String keyword;

  HistoryItemClickListener(SearchHistoryAdapter historyAdapter, String key)
  {
    adapter = historyAdapter;
    keyword = key;
  }
  
  @Override
  public void onClick(View view)
  {
    TextHolder holder = new TextHolder();
    holder.value = keyword;
    EventBus.getDefault().post(holder);
  }
}
