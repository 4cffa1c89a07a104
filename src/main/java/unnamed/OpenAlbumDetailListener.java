/*
 * Opens the album detail screen when a row's detail button is clicked; the album is captured when
 * the row is bound.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.model.wallpaper.AlbumItem;
import com.evrotia.kittyplay.ui.activity.wallpaper.WallpaperAlbumDetailActivity;

class OpenAlbumDetailListener implements View.OnClickListener {

    final AlbumItem album;
    final AlbumListAdapter adapter;

    OpenAlbumDetailListener(AlbumListAdapter a, AlbumItem ai) {
        adapter = a;
        album = ai;
    }

    @Override
    public void onClick(View v) {
        WallpaperAlbumDetailActivity.start(adapter.activity, album);
    }

}
