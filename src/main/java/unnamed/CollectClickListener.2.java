package unnamed;

import android.view.View;

class CollectClickListener implements View.OnClickListener {

    final WallpaperAlbumDetailFragment owner;

    CollectClickListener(WallpaperAlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // collectHelper exists only after the header has been built.
        owner.collectHelper.toggle();
    }
}
