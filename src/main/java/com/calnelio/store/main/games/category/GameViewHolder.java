/*
 * Keeps a row's icon and name views, stored as its tag.
 */
package com.calnelio.store.main.games.category;

import android.widget.ImageView;
import android.widget.TextView;

public class GameViewHolder {

    public ImageView icon;
    public TextView name;
    
}
