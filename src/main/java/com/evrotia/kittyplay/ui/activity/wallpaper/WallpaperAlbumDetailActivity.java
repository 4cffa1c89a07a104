package com.evrotia.kittyplay.ui.activity.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.kittyplay.model.wallpaper.AlbumItem;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;
import com.evrotia.kittyplay.ui.activity.CommonDetailActivity;

import java.util.ArrayList;

/**
 * A wallpaper album: its name as the title and its wallpapers page by page (its cover alone
 * when the album came without them). The album comes whole (extra "album") or as album_id,
 * album_name and album_cover_source.
 */
public class WallpaperAlbumDetailActivity extends CommonDetailActivity {

    public static void start(Activity activity, AlbumItem album) {
        Intent intent = new Intent(activity, WallpaperAlbumDetailActivity.class);
        intent.putExtra("album", album);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AlbumItem album = (AlbumItem) intent.getSerializableExtra("album");
        if (album == null) {
            album = new AlbumItem();
            album.albumId = intent.getIntExtra("album_id", 0);
            album.name = intent.getStringExtra("album_name");
            album.cover = new Wallpaper();
            album.cover.imageUrl = intent.getStringExtra("album_cover_source");
        }
        setTitle(album.title != null ? album.title : album.name);
        ArrayList wallpapers = album.wallpapers;
        if ((wallpapers == null || wallpapers.isEmpty()) && album.cover != null) {
            wallpapers = new ArrayList();
            wallpapers.add(album.cover);
        }
        showItems(wallpapers, 0);
    }
}
