/*
 * Click handler for the album header's share button. It builds a share dialog for the cover image
 * URL, the album tab id, the link, the category id and the album name, and shows it once per tap.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.manager.tab.WallpaperTab;

class ShareClickListener implements View.OnClickListener {

    final WallpaperAlbumDetailFragment owner;

    final String imageUrl;

    ShareClickListener(WallpaperAlbumDetailFragment owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // The dialog is created on the first click and cached on the owner, so later clicks reuse
        // the link URL captured at that moment.
        if (owner.shareDialog == null) {
            owner.shareDialog = DialogFactory.createShareDialog(owner.activity, imageUrl,
                    WallpaperTab.Album.getId(), owner.linkUrl, owner.categoryId,
                    owner.albumName);
        }
        // The share statistic is logged only when the dialog was not already visible, so repeated
        // taps on an open dialog are not counted.
        if (!owner.shareDialog.isShowing()) {
            owner.shareDialog.show(owner.activity);
            StatisticsEvents.logShareClick(owner.activity,
                    WallpaperTab.Album.getId(), owner.categoryId);
        }
    }
}
