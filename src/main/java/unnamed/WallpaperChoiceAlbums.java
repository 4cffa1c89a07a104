/*
 * Response version plus the album list built by WallpaperChoice2Request.
 */
package unnamed;

import java.util.ArrayList;

public class WallpaperChoiceAlbums {
    public Integer version;
    public ArrayList albums;
}
