/*
 * Toggles one group's selection when its select button is tapped. It reads the current state,
 * redraws every select button with that state flipped, and then posts the flipped state through
 * the adapter.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.model.wallpaper.AlbumItem;

class GroupSelectClickListener implements View.OnClickListener {

    final WallpaperChoiceAdapter adapter;

    final int groupIndex;

    final AlbumItem album;

    GroupSelectClickListener(WallpaperChoiceAdapter adapter, int groupIndex, AlbumItem album) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.album = album;

    }

    @Override
    public void onClick(View view) {
        // isSourceSelected can itself post a selection for group 0 when no source id is set yet,
        // so the post below follows it.
        final boolean selected = adapter.isSourceSelected(groupIndex, album);
        adapter.refreshSelection(groupIndex, selected);
        // The post carries the opposite of the state read above, matching the redrawn button: if
        // the group was selected, the selection is cleared.
        adapter.saveSelection(album.albumId, selected ? false : true);
    }

}
