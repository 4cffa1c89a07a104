/*
 * Adds a featured row's date-title header and ad container to the slot views inherited from
 * ItemHolder.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

class FeaturedViewHolder extends ItemHolder {

    TextView titleTime;
    TextView titleName;
    ViewGroup titleContainer;
    ViewGroup adContainer;
}
