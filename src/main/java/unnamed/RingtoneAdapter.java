/*
 * Binds a list of ringtones to recycled rows, each with a play button, name, formatted size and a
 * download helper. One RingtoneDownloadListener per adapter receives events from the shared
 * AudioPlayer and forwards them to playingHolder, the single row tied to playback at a time.
 * RingtonePlayListener and RingtoneItemClickListener read and change playingHolder, player and
 * activity directly through package access, so these fields are state shared by the three classes.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.kittyplay.database.PlayRecords;
import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.ringtone.Ringtone;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.CircleProcessButton;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;
import com.kittyplay.ex.R;

public class RingtoneAdapter extends LoadNextListAdapter {

    BaseActivity activity;
    AudioPlayer player;
    /**
     * Row that playback events are forwarded to, or null when no row is tied to the player.
     */
    RingtoneViewHolder playingHolder;
    RingtoneDownloadListener downloadListener;

    public RingtoneAdapter(BaseActivity activity) {
        this.activity = activity;
        player = AudioPlayer.getInstance(activity);
        downloadListener = new RingtoneDownloadListener(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RingtoneViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_ringtone_list, parent, false);
            holder = new RingtoneViewHolder();
            holder.playButton = (CircleProcessButton)convertView.findViewById(R.id.iv_ringtone_play);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_ringtone_name);
            holder.sizeView = (TextView)convertView.findViewById(R.id.tv_ringtone_size);
            holder.downloadButton = (ImageButton)convertView.findViewById(R.id.img_btn_ringtone_download);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.prg_download_and_play);

            holder.downloadHelper = new RingtoneItemHolder(activity);
            holder.downloadHelper.setButton(holder.downloadButton);
            holder.downloadHelper.setProgressBar(holder.progressBar);

            convertView.setTag(holder);
        } else {
            holder = (RingtoneViewHolder) convertView.getTag();
            // A recycled row may still hold the listener for its old url; when removeListener
            // reports true, playingHolder is cleared so player events stop landing on a row that
            // is about to show a different tone.
            if (player.removeListener(holder.url, downloadListener)) {
                playingHolder = null;
            }
        }

        Ringtone ringtone = (Ringtone)dataList.get(position);
        // A null entry leaves the row as it was inflated or last bound.
        if (ringtone != null) {
            holder.url = ringtone.source;
            // The helper is detached before being rebound to this ringtone and position.
            holder.downloadHelper.unregister();
            holder.downloadHelper.setRingtone(ringtone);
            holder.downloadHelper.updateState(position);
            AudioPlayer p = AudioPlayer.getInstance(activity);
            DownloadInfo downloadInfo = PlayRecords.getTask(activity, PrimaryTab.Ringtone.getId(),
                    ringtone.id);
            // The item is the one currently playing, either by its url or by its downloaded file
            if (ringtone.source.equals(p.dataSource)
                    || (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.filePath) && downloadInfo.filePath
                            .equals(p.dataSource))) {
                // Reattaches the shared listener and copies the player's state onto the button, so
                // a row scrolled back into view shows the ongoing playback.
                p.setListenerIfPlaying(ringtone.source, downloadListener);
                holder.playButton.setState(p.getState());

                playingHolder = holder;
            } else {
                // Rows that are not playing are reset to state 0, since a recycled view may carry
                // another tone's state.
                holder.playButton.setState(0);
            }
            holder.playButton.setOnClickListener(new RingtonePlayListener(this, ringtone, holder));

            if (!TextUtils.isEmpty(ringtone.name)) {
                holder.nameView.setText(ringtone.name);
            } else {
                // Cleared explicitly so that a reused row does not keep the previous name.
                holder.nameView.setText("");
            }

            holder.sizeView.setText(FileSizeFormatter.formatFileSize(ringtone.size));
            convertView.setOnClickListener(new RingtoneItemClickListener(this, position));
        }
        return convertView;
    }

}
