/*
 * Shows one ringtone with a randomly chosen background, a download count and a play/stop button,
 * and acts as the shared AudioPlayer's PlaybackListener to drive that button. createView must run
 * before the other methods, because they use the views it looks up. Each play click takes the
 * address from the RingtoneSource when one is given, otherwise the last value passed to
 * setAudioUrl.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.ui.views.CircleProcessButton;
import com.kittyplay.ex.R;

public class RingtoneDetailView implements PlaybackListener, View.OnClickListener {

    private FrameLayout root;
    private ImageView thumb;
    private TextView downloadCountView;
    private CircleProcessButton playButton;

    private int[] backgroundIds;
    private AudioPlayer player;
    private Context context;
    private RingtoneSource source;
    private String url;

    public RingtoneDetailView(Context context, RingtoneSource source) {
        this.context = context;
        this.source = source;
        player = AudioPlayer.getInstance(this.context.getApplicationContext());
        backgroundIds = new int[] {
                R.drawable.bg_ringtone_1, R.drawable.bg_ringtone_2,
                R.drawable.bg_ringtone_3, R.drawable.bg_ringtone_4
        };
    }

    public View createView(ViewGroup parent) {
        root = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.ringtone_detail, parent, false);
        thumb = (ImageView)root.findViewById(R.id.iv_single_thumb);
        if (backgroundIds != null && backgroundIds.length != 0 && thumb != null) {
            // Math.random() is in [0, 1), so the index stays within 0 to length - 1; with four
            // ids, a draw of 0.9 gives 3.6, truncated to 3.
            int index = (int)(Math.random() * backgroundIds.length);
            thumb.setImageResource(backgroundIds[index]);
        }
        downloadCountView = (TextView)root.findViewById(R.id.tv_single_thumb_download_count);
        playButton = (CircleProcessButton)root.findViewById(R.id.btn_ringtone_play_or_stop);
        playButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onPrepared() {
        playButton.setState(3);
    }

    /** The tone's address, played until a source gives another. */
    public void setAudioUrl(String url) {
        this.url = url;
    }

    public void setDownloadCount(int downloadCount) {
        // Counts above ten million are capped in the text: 12000000 shows as 10000000+, while
        // exactly 10000000 shows as is.
        if (downloadCount > 10000000) {
            downloadCountView.setText("10000000+");
        } else {
            downloadCountView.setText(Integer.toString(downloadCount));
        }
    }

    @Override
    public void onProgress(int progress, int total) {
        playButton.setProgress(progress, total);
    }

    @Override
    public void onError(Exception e) {
        playButton.setState(0);
    }

    @Override
    public void onCompleted() {
        playButton.setState(0);
    }

    @Override
    public void onInterrupted() {
        playButton.setState(0);
    }

    public void stopPlayback() {
        // Stops the player and resets the button only when removeListener reports true for this
        // url and listener; otherwise nothing is stopped.
        if (player != null && player.removeListener(url, this)) {
            player.stop();
            playButton.setState(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ringtone_play_or_stop) {
            if (source != null) {
                this.url = source.getUrl();
            }
            // Any button state other than 0 counts as playing, so a click in state 2 or 3 stops
            // playback.
            if (playButton.getState() == 0) {
                playButton.setState(2);
                // Registered before play so that callbacks from this playback come to this view.
                player.setListener(this);
                player.play(url, url);
            } else {
                playButton.setState(0);
                player.stop();
            }
        }
    }

}
