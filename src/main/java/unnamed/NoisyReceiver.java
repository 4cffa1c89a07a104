package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Registered by AudioPlayer while it plays: when the output becomes noisy (headphones pulled out)
 * the player tells its listener it was interrupted and stops.
 */
class NoisyReceiver extends BroadcastReceiver {
    private final AudioPlayer player;

    NoisyReceiver(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            player.notifyInterrupted();
        }
    }
}
