/*
 * Holds the views for one grid row's four icon slots, index-aligned across the arrays, plus a
 * per-slot progress listener that stays null when the adapter is not manageable.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.ui.views.ProcessView;

class IconItemHolder {
	ViewGroup[] containers = new ViewGroup[4];
	ImageView[] icons = new ImageView[4];
	ProcessView[] progressViews = new ProcessView[4];
	TextView[] names = new TextView[4];
	ImageView[] selectedMarks = new ImageView[4];
	IconDownloadProgress[] progressListeners = new IconDownloadProgress[4];
}
