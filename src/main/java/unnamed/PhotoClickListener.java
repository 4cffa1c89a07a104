/*
 * Opens the wallpaper detail for an album photo, passing the whole wallpaper list and the tapped
 * slot index, which match because slots are filled in order.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.model.wallpaper.AlbumItem;

class PhotoClickListener implements View.OnClickListener {

    final AlbumItem album;
    final AlbumListAdapter adapter;
    final int index;

    PhotoClickListener(AlbumListAdapter a, AlbumItem ai, int idx) {
        adapter = a;
        album = ai;
        index = idx;
    }

    @Override
    public void onClick(View v) {
        adapter.showDetail(album.wallpapers, index);
    }

}
