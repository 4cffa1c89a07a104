/*
 * Holds LoadDetailTask's result: one group's wallpapers and the index of the tapped wallpaper.
 */
package unnamed;

import java.util.ArrayList;

class FeaturedDetailData {

    public ArrayList wallpapers = new ArrayList();
    public int index;

}
