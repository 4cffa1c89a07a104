/*
 * Shows one wallpaper full screen and closes on a tap. A wallpaper that is a WallpaperDetail with
 * a non-empty path is loaded from that local file; any other comes from its imageUrl through
 * ImageLoader.
 */
package com.evrotia.kittyplay.ui.activity.wallpaper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.kittyplay.model.wallpaper.Wallpaper;
import com.evrotia.kittyplay.model.wallpaper.WallpaperDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

import unnamed.ImageLoader;

/**
 * A wallpaper (extra "wallpaper") full screen: its downloaded file when it has one, else its
 * image; a tap closes it.
 */
public class WallpaperPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_preview);
        ImageView preview = (ImageView) findViewById(R.id.iv_wp_preview);
        // The listener is set before the extra is read, so a tap still closes the screen when no
        // wallpaper came.
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Wallpaper wallpaper = (Wallpaper) getIntent().getSerializableExtra("wallpaper");
        // Without the extra, the image view stays empty.
        if (wallpaper == null) {
            return;
        }
        String path = wallpaper instanceof WallpaperDetail ? ((WallpaperDetail) wallpaper).path
                : null;
        if (!TextUtils.isEmpty(path)) {
            preview.setImageURI(android.net.Uri.fromFile(new java.io.File(path)));
        } else {
            ImageLoader.getInstance().display(preview, wallpaper.imageUrl);
        }
    }
}
