/*
 * Parsed album detail: description, package name, cover URL and wallpaper list.
 */
package unnamed;

import java.util.ArrayList;

public class WallpaperAlbumDetail {

    public String description;

    public String packageName;

    public String coverUrl;

    public ArrayList wallpapers;

}
