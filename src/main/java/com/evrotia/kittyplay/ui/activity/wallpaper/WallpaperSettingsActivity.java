/*
 * Previews the downloaded file at save_path. On the button, it sets that file as the wallpaper off
 * the main thread through WallpaperCropper, with centre cropping. Success sets RESULT_OK, opens
 * SettingSuccessActivity for the wallpaper tab and closes the screen; failure re-enables the
 * button and shows a toast.
 */
package com.evrotia.kittyplay.ui.activity.wallpaper;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.SettingSuccessActivity;
import com.kittyplay.ex.R;

import java.io.File;

import unnamed.WallpaperCropper;

/**
 * Sets a downloaded wallpaper (extras save_path and wallpaper_id): the image, and the button
 * that makes it the wallpaper; done, the screen returns RESULT_OK and the confirmation follows.
 */
public class WallpaperSettingsActivity extends BaseActivity implements View.OnClickListener {

    /** WallpaperCropper's default: the image cut to the screen, centred. */
    private static final int CROP_CENTER = 4;

    private String savePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_settings);
        savePath = getIntent().getStringExtra("save_path");
        if (savePath != null) {
            ((ImageView) findViewById(R.id.iv_wp_preview)).setImageURI(
                    Uri.fromFile(new File(savePath)));
        }
        findViewById(R.id.tv_set_wallpaper_tab).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Disabled so repeated taps can't start more tasks while one runs; only the failure path
        // turns it back on.
        v.setEnabled(false);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // A missing save_path counts as failure without calling the cropper.
                return savePath != null && WallpaperCropper.setWallpaperCrop(
                        WallpaperSettingsActivity.this, CROP_CENTER, savePath);
            }

            @Override
            protected void onPostExecute(Boolean done) {
                // The task can end after the screen was closed; in that case nothing is shown or
                // started.
                if (isFinishing()) {
                    return;
                }
                if (done) {
                    // The result is set before finish so the caller receives RESULT_OK.
                    setResult(RESULT_OK);
                    SettingSuccessActivity.start(WallpaperSettingsActivity.this,
                            PrimaryTab.Wallpaper.getId());
                    finish();
                } else {
                    findViewById(R.id.tv_set_wallpaper_tab).setEnabled(true);
                    Toast.makeText(WallpaperSettingsActivity.this, "The wallpaper could not be set",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
