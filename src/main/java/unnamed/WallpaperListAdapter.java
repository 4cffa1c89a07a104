/*
 * Managed image grid of wallpapers: tapping an item opens the wallpaper preview screen, and each
 * item's detail text is a thumbnail-sized image URL.
 */
package unnamed;

import android.content.Intent;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.wallpaper.WallpaperDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.drawer.Type;
import com.evrotia.kittyplay.ui.activity.wallpaper.WallpaperPreviewActivity;

public class WallpaperListAdapter extends ManagedImageAdapter {

    /**
     * Defaults to the main wallpaper tab with management on; subclasses can pass another tab id
     * and turn management off.
     */
    public WallpaperListAdapter(BaseActivity activity) {
        this(activity, true);
    }
    
    public WallpaperListAdapter(BaseActivity activity, int tabId, boolean manageable) {
        super(activity, tabId, manageable);
    }
    
    public WallpaperListAdapter(BaseActivity activity, boolean manageable) {
        this(activity, PrimaryTab.Wallpaper.getId(), manageable);
    }

    @Override
    protected String getDetailText(Type data) {
        // Built from the item's image URL and the inherited thumbSize.
        return ImageUrlResolver.buildSizedUrl(data.imageUrl, thumbSize);
    }

    @Override
    protected void onItemClick(int position) {
        Type data = (Type) items.get(position);
        
        // Only id and path are set on the detail passed to the preview; every other field keeps
        // its default.
        WallpaperDetail wallpaper = new WallpaperDetail();
        wallpaper.id = data.id;
        wallpaper.path = data.path;

        Intent intent = new Intent();
        intent.setClass(activity, WallpaperPreviewActivity.class);
        intent.putExtra("wallpaper", wallpaper);
        
        BaseActivity.launch(activity, intent);
    }

}
