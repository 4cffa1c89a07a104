/*
 * Opens the manager screen for the group at the captured position, passing that group's id as the
 * list type.
 */
package unnamed;

import android.view.View;

class ChildClickListener implements View.OnClickListener {

	final WallpaperSourceAdapter adapter;
	final int position;
	
    ChildClickListener(WallpaperSourceAdapter ad, int p) {
		adapter = ad;
		position = p;
	}
	
	@Override
    public void onClick(View v) {
		adapter.openSourceManager(adapter.getGroupItem(position).id);
	}

}
