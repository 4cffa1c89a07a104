/*
 * Item holder that adds one title view per column, for up to two columns.
 */
package unnamed;

import android.widget.TextView;

public class DetailViewHolder extends ItemHolder {
    public TextView[] titleViews = new TextView[2];
}
