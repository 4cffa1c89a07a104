/*
 * Holds the four cells of one grid row, with each cell's thumbnail and name view at the same
 * index.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class IconGridViewHolder {
	ImageView[] thumbs;
	TextView[] nameViews;
	View[] cells;

	public IconGridViewHolder() {
		thumbs = new ImageView[4];
		nameViews = new TextView[4];
		cells = new View[4];
	}
}
