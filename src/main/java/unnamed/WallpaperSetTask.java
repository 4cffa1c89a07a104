/*
 * Extends the crop task to report its outcome to the settings fragment on the main thread. It does
 * this by posting a message with code 0 and the Boolean result to the fragment's handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.os.Message;

import com.evrotia.kittyplay.ui.activity.wallpaper.WallpaperSettingsActivity;

/**
 * AsyncTask to crop and set the wallpaper in the background
 */
class WallpaperSetTask extends WallpaperCropTask {

    final WallpaperSettingsFragment2 owner;

    WallpaperSetTask(WallpaperSettingsFragment2 owner, Context context, String inUri, RectF rect,
            int outWidth, int outHeight) {
        super(context, inUri, rect, outWidth, outHeight);

        this.owner = owner;
    }

    protected void deliverResult(Boolean result) {
        // Nothing is posted once the host activity is gone or the handler is unset, so a result
        // that arrives after the screen closes is ignored. The host must be a
        // WallpaperSettingsActivity for the cast to succeed.
        if (AppUtils.isActivityAlive((WallpaperSettingsActivity) owner.getActivity())
                && owner.handler != null) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = result;
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is the Boolean returned from doInBackground.
        deliverResult((Boolean) result);
    }
}
