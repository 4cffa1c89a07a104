/*
 * Caches the thumbnail and selector views of one subject row, stored as the row's tag.
 */
package unnamed;

import android.widget.ImageView;

class SubjectViewHolder {
	public ImageView image;
	public ImageView selector;
}
