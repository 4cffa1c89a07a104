/*
 * Turns a scope radio change into an IntHolder posted on the EventBus. The current-tab button
 * sends the fragment's typeId and records index 0, and any other button sends the Home tab id and
 * index 1. ResultsUpdater reads that index to restore the check.
 */
package unnamed;

import android.widget.RadioGroup;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.kittyplay.ex.R;

import de.greenrobot.event.EventBus;

class RadioCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final SearchResultFragment owner;

  RadioCheckListener(SearchResultFragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    IntHolder holder = new IntHolder();
    if (checkedId == R.id.radio_search_current)
    {
      holder.value = owner.typeId;
      owner.selectedIndex = 0;
    }
    else
    {
      holder.value = PrimaryTab.Home.getId();
      owner.selectedIndex = 1;
    }
    EventBus.getDefault().post(holder);
  }
}
