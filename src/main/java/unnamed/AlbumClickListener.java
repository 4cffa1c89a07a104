/*
 * Handles a tap on one cell of the grouped album list. It checks the type of the cell's group and,
 * only for the album tab id, opens the album detail screen for the tapped item.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.manager.tab.WallpaperTab;
import com.evrotia.kittyplay.model.AlbumInfo;
import com.evrotia.kittyplay.model.wallpaper.AlbumItem;
import com.evrotia.kittyplay.ui.activity.wallpaper.WallpaperAlbumDetailActivity;

import java.util.ArrayList;

class AlbumClickListener implements View.OnClickListener {
	final AlbumListAdapter adapter;
	final int groupPosition;
	final int itemPosition;

	AlbumClickListener(AlbumListAdapter adapter, int groupPosition, int itemPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.itemPosition = itemPosition;
	}

	public void onClick(View v) {
		// Taps in groups of any other type do nothing.
		if (((AlbumItem) adapter.items.get(groupPosition)).type == WallpaperTab.Album.getId()) {
			AlbumInfo album = (AlbumInfo) ((ArrayList<?>) adapter.groupItems.get(groupPosition)).get(itemPosition);
			WallpaperAlbumDetailActivity.start(adapter.activity, album);
		} 
	}
}
