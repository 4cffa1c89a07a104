/*
 * Response version and WallpaperDetail list from WallpaperChoiceRequest; the list may be null.
 */
package unnamed;

import java.util.ArrayList;

public class WallpaperChoiceResult {
    public Integer version;
    public ArrayList wallpapers;
}
