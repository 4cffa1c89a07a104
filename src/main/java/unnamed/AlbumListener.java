/*
 * Callback that AlbumView fires when its album link area is clicked.
 */
package unnamed;

public interface AlbumListener {

    void onAlbumClicked();

}
