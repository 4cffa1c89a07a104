/*
 * Opens the icon detail screen for one grid cell. It holds the item's index in the whole data
 * list, not the row number.
 */
package unnamed;

import android.view.View;

class IconGridClickListener implements View.OnClickListener {
	final IconGridAdapter adapter;
	final int position;

	IconGridClickListener(IconGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.openDetail(position);
	}
}
