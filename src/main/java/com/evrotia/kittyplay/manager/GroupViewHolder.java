/*
 * Caches a group header's title, icon and count views for reuse.
 */
package com.evrotia.kittyplay.manager;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    TextView mTitle;

    ImageView mImg;

    TextView mCount;
}
