/*
 * Carries the album id and page that WallpaperAlbumDetailRequest sends.
 */
package unnamed;

public class AlbumDetailParams {
    public int albumId;
    public int page;
}
