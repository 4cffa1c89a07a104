/*
 * Runs on the UI thread to push a loaded list into the fragment's adapter as its third data
 * argument, and does nothing once the activity is gone.
 */
package unnamed;

import com.evrotia.kittyplay.ui.activity.BaseActivity;

import java.util.ArrayList;

class ListUpdateRunnable
  implements Runnable
{
  final SearchListCallback callback;
  final ArrayList items;

  ListUpdateRunnable(SearchListCallback listCallback, ArrayList list)
  {
    callback = listCallback;
    items = list;
  }
  
  @Override
  public void run()
  {
    if (!AppUtils.isActivityAlive((BaseActivity)callback.owner.getActivity())) {
      return;
    }
    // Only the first delivered list is cached; later lists are dropped and the cached one is shown
    // again.
    if (callback.owner.historyItems == null) {
      callback.owner.historyItems = items;
    }
    callback.owner.historyAdapter.setData(null, null, callback.owner.historyItems, null);
  }
}
