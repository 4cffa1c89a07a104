/*
 * Passes each message sent to the settings fragment back into its handleResult, with the message
 * code and payload.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SettingsHandler extends Handler {
    /**
     * The weak reference keeps queued messages from holding the fragment alive. Once the fragment
     * is collected, its messages are dropped.
     */
    private WeakReference ownerRef;

    public SettingsHandler(WallpaperSettingsFragment2 wallpaperSettingsFragment2) {
        ownerRef = new WeakReference(wallpaperSettingsFragment2);
    }

    @Override
    public void handleMessage(Message msg) {
        WallpaperSettingsFragment2 owner = (WallpaperSettingsFragment2) ownerRef.get();
        if (owner != null) {
            owner.handleResult(msg.what, msg.obj);
        }
    }
}
