package unnamed;

import android.view.View;

import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.model.wallpaper.AlbumItem;

/**
 * Toggles the collected state of one album: a row of the album list through the adapter's shared
 * handler, or the album-detail header through its fragment's handler.
 */
class CollectClickListener implements View.OnClickListener {

    final AlbumItem album;
    final AlbumListAdapter adapter;
    final AlbumViewHolder holder;
    final WallpaperAlbumDetailFragment owner;

    CollectClickListener(AlbumListAdapter a, AlbumItem ai, AlbumViewHolder vh) {
        adapter = a;
        album = ai;
        holder = vh;
        owner = null;
    }

    CollectClickListener(WallpaperAlbumDetailFragment owner) {
        this.owner = owner;
        adapter = null;
        album = null;
        holder = null;
    }

    @Override
    public void onClick(View v) {
        if (owner != null) {
            // collectHelper exists only after the header has been built.
            owner.collectHelper.toggle();
            return;
        }
        BaseData data = new BaseData();
        data.id = album.albumId;
        data.name = album.name;
        data.imageUrl = album.cover.source;
        // The handler is shared by all rows, so its data and button are reset on every click
        // before toggle().
        adapter.collectHandler.setData(data);
        adapter.collectHandler.setImageView(holder.collectButton);
        adapter.collectHandler.loadCollected();
        adapter.collectHandler.toggle();
    }
}
