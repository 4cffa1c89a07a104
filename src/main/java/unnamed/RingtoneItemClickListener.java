/*
 * Handles a tap on a ringtone row by resetting the playing row's button to state 0 and stopping
 * the player, then opening the common detail screen for the ringtone tab at this position with the
 * adapter's whole data list.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.ui.activity.CommonDetailActivity;

class RingtoneItemClickListener implements View.OnClickListener {
    final RingtoneAdapter adapter;
    final int position;

    RingtoneItemClickListener(RingtoneAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.playingHolder != null) {
            adapter.playingHolder.playButton.setState(0);
        }
        if (adapter.player != null) {
            adapter.player.stop();
        }
        CommonDetailActivity.start(adapter.activity, PrimaryTab.Ringtone.getId(), position, 1,
                adapter.getData());
    }
}
