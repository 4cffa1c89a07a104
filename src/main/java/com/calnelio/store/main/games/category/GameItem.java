/*
 * Plain row data: a category name, its icon URL and a cached bitmap.
 */
package com.calnelio.store.main.games.category;

import android.graphics.Bitmap;

public class GameItem {

    public String name;
    public Bitmap icon;
    public String iconUrl;
}
