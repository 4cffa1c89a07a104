/*
 * Non-manageable wallpaper list for the album tab, whose items open an album detail screen.
 */
package unnamed;

import com.evrotia.kittyplay.manager.tab.WallpaperTab;
import com.evrotia.kittyplay.model.wallpaper.AlbumItem;
import com.evrotia.kittyplay.model.wallpaper.Wallpaper;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.drawer.Type;
import com.evrotia.kittyplay.ui.activity.wallpaper.WallpaperAlbumDetailActivity;

public class WallpaperAlbumAdapter extends WallpaperListAdapter {

    public WallpaperAlbumAdapter(BaseActivity activity) {
        super(activity, WallpaperTab.Album.getId(), false);
    }
    
    @Override
    protected void onItemClick(int position) {
        Type data = (Type) items.get(position);
        
        // Builds a minimal AlbumItem from the list item: its id, its name and a cover Wallpaper
        // carrying only the image URL.
        AlbumItem album = new AlbumItem();
        album.albumId = data.id;
        album.name = data.name;
        album.cover = new Wallpaper();
        album.cover.imageUrl = data.imageUrl;

        WallpaperAlbumDetailActivity.start(activity, album);
    }

}
