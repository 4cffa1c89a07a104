package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnelio.core.tools.phonemachine.PhoneMachine;

/**
 * Restarts an ImageManager's network pool when a network comes, and pauses it when none is left,
 * so queued downloads wait while offline.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final ImageManager manager;

    ConnectivityReceiver(ImageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && manager.networkPool != null) {
            if (PhoneMachine.isNetworkOK(manager.context)) {
                manager.networkPool.restart();
            } else {
                manager.networkPool.pause();
            }
        }
    }
}
