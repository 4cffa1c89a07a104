/*
 * Toggles playback for one row's ringtone on the shared player, preferring a downloaded file
 * recorded in PlayRecords over the remote address.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.database.PlayRecords;
import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.ringtone.Ringtone;

class RingtonePlayListener implements View.OnClickListener {
    final RingtoneAdapter adapter;
    final Ringtone ringtone;
    final RingtoneViewHolder holder;

    RingtonePlayListener(RingtoneAdapter adapter, Ringtone ringtone, RingtoneViewHolder holder) {
        this.adapter = adapter;
        this.ringtone = ringtone;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String path = ringtone.url;
        DownloadInfo downloadInfo = PlayRecords.getTask(adapter.activity, PrimaryTab.Ringtone.getId(),
                ringtone.id);
        // Falls back to ringtone.url when no task exists or its file path is empty.
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.filePath)) {
            path = downloadInfo.filePath;
        }
        // Tapping a row other than the playing one always switches: the old button is reset, the
        // player stopped, and this tone started with state 2.
        if (adapter.playingHolder != null && adapter.playingHolder != holder) {
            adapter.playingHolder.playButton.setState(0);
            adapter.playingHolder = holder;
            adapter.player.stop();

            adapter.player.setListener(adapter.downloadListener);
            adapter.player.play(ringtone.url, path);
            holder.playButton.setState(2);
        } else {
            adapter.playingHolder = holder;
            // On the same row, or when none was playing, a button in state 0 starts playback, and
            // any other state stops it.
            if (adapter.playingHolder.playButton.getState() == 0 ) {
                adapter.player.stop();

                adapter.player.setListener(adapter.downloadListener);
                adapter.player.play(ringtone.url, path);
                holder.playButton.setState(2);
            } else {
                adapter.playingHolder.playButton.setState(0);
                adapter.player.stop();
            }
        }
    }
}
