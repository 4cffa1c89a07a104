/*
 * Click handler for one thumbnail cell. It opens the album detail screen for the album it was
 * built with, and it uses the activity held by the adapter that created it.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.model.wallpaper.AlbumItem;
import com.evrotia.kittyplay.ui.activity.wallpaper.WallpaperAlbumDetailActivity;

class ChoiceAlbumClickListener implements View.OnClickListener {

    final WallpaperChoiceAdapter adapter;

    final AlbumItem album;

    ChoiceAlbumClickListener(WallpaperChoiceAdapter adapter, AlbumItem album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View view) {
        WallpaperAlbumDetailActivity.start(adapter.activity, album);
    }

}
