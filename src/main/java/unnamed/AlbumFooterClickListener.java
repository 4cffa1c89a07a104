/*
 * Click handler for the album footer: it opens Google Play for the owner's linkUrl with a
 * referrer, and does nothing while linkUrl is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

class AlbumFooterClickListener implements View.OnClickListener {

    final WallpaperAlbumDetailFragment owner;

    AlbumFooterClickListener(WallpaperAlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(owner.linkUrl)) {
            AppUtils.openGooglePlayWithReferrer(owner.activity, owner.linkUrl);
        }
    }
}
