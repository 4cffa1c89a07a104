/*
 * Loads an album cover only after the cover view has been laid out, so the sized URL and the
 * display request use the view's real width and height.
 */
package unnamed;

import android.view.ViewTreeObserver;

class AlbumCoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AlbumView view;
    final String url;

    AlbumCoverLayoutListener(AlbumView v, String u) {
        view = v;
        url = u;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before loading, so later layout passes do not load the cover
        // again.
        LayoutListenerUtils.removeOnGlobalLayoutListener(view.albumCover, this);
        String sizedUrl = ImageUrlResolver.buildSizedUrl(url, view.albumCover.getWidth());
        ImageLoader.getInstance().display(view.albumCover, sizedUrl, view.albumCover.getWidth(),
                view.albumCover.getHeight());
    }
}
