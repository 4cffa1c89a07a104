/*
 * Holds the category id and page that WallpaperAlbumListRequest sends.
 */
package unnamed;

public class AlbumListParams {
    public int cateId;
    public int page;
}
