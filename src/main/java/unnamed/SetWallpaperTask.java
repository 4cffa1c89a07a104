/*
 * Runs the crop and the provider insert off the main thread, then on the main thread dismisses the
 * progress dialog. On success it opens the success screen and closes the activity; otherwise it
 * shows a failure toast. The Boolean result means failure, not success.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evrotia.kittyplay.ui.activity.SettingSuccessActivity;
import com.kittyplay.ex.R;

class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {

    final WallpaperSettingsFragment fragment;

    SetWallpaperTask(WallpaperSettingsFragment wallpaperSettingsFragment) {
        this.fragment = wallpaperSettingsFragment;
    }

    protected Boolean applyWallpaper(Void... params) {
        // cropCurrentBitmap runs once for the null check and again to get the bitmap that is
        // inserted; a null bitmap or a null insert URI counts as failure.
        return this.fragment.cropCurrentBitmap() == null ||
                this.fragment.insertWallpaperSettings(this.fragment.getActivity(),
                        this.fragment.cropCurrentBitmap()) == null;
    }

    protected void onApplyResult(Boolean failed) {
        super.onPostExecute(failed);
        this.fragment.dismissProgress();
        if (!failed) {
            SettingSuccessActivity.start(this.fragment.getActivity(), 100);
            this.fragment.getActivity().finish();
        } else {
            Toast.makeText(this.fragment.getActivity(),
                    this.fragment.getString(R.string.wallpaper_settings_failed), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return applyWallpaper(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onApplyResult(result);
    }
}
