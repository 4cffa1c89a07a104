/*
 * Caches the root, icon, title, subtitle and container views of one list item, so each is looked
 * up only once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {

    public View rootView;

    public ImageView icon;

    public TextView titleView;

    public TextView subtitleView;

    public ViewGroup container;

}
