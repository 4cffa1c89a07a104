/*
 * Receives the album detail response and feeds it into the owning WallpaperAlbumDetailFragment. It
 * first stores the link URL. If no cover was known up front, it builds the header from the
 * response cover. It then adds the footer, attaches the adapter once and fills the description.
 * Finally it passes the wallpaper list to onListLoaded, which gets null when no data arrived.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

class AlbumDataCallback implements DataListener {

    final WallpaperAlbumDetailFragment owner;

    AlbumDataCallback(WallpaperAlbumDetailFragment owner) {
        this.owner = owner;
    }

    /**
     * linkUrl is written first because onListLoaded reads it to stop paging and the footer click
     * opens it.
     */
    public void onDataLoaded(WallpaperAlbumDetail data) {
        if (data != null) {
            owner.linkUrl = data.packageName;
            // albumBelong is filled before onViewInflated runs, so that call takes its branch that
            // builds and adds the header.
            if (TextUtils.isEmpty(owner.albumBelong) && !TextUtils.isEmpty(data.coverUrl)) {
                owner.attachAdapter = true;
                owner.albumBelong = data.coverUrl;
                owner.onViewInflated();
            }
            if (!TextUtils.isEmpty(owner.linkUrl)) {
                owner.addFooterView();
            }
            // headerAdded makes setAdapter run only on the first response; later pages only add
            // data through onListLoaded.
            if (!owner.headerAdded) {
                owner.headerAdded = true;
                owner.listView.setAdapter(owner.adapter);
            }
            if (data.description != null) {
                owner.descView.setText(data.description);
            }
            owner.onListLoaded(data.wallpapers);
        } else {
            owner.onListLoaded((ArrayList) null);
        }
    }

    @Override
    public void onDataLoaded(Object o) {
        onDataLoaded((WallpaperAlbumDetail) o);
    }
}
