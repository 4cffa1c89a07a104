/*
 * Caches one list row's title, icon and arrow views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {

    public TextView title;

    public ImageView icon;

    public ImageView arrow;

}
