/*
 * Caches one group row's expand indicator, title and select button for reuse.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class GroupViewHolder {

    public ImageView indicator;

    public TextView title;

    public ImageButton selectButton;
}
