/*
 * Toggles one source group's selector: it reads the current state, redraws every group selector
 * from it, then posts the inverted selection as an event.
 */
package unnamed;

import android.view.View;

class GroupToggleListener implements View.OnClickListener {

	private final WallpaperSourceAdapter adapter;
	private final SourceGroup group;
	private final int position;
	
	GroupToggleListener(WallpaperSourceAdapter a, SourceGroup g, int p) {
		adapter = a;
		group = g;
		position = p;
	}
	
	@Override
    public void onClick(View v) {
		boolean selected = adapter.isSourceSelected(group.id);
		adapter.updateSelectorStates(position, selected);
		adapter.postSourceSelection(group.id, !selected);
	}

}
