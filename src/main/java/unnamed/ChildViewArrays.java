/*
 * Holds three parallel four-slot arrays, for containers, images and rows; each slot starts as
 * null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class ChildViewArrays {

    public ViewGroup[] containers = new ViewGroup[4];

    public ImageView[] images = new ImageView[4];

    public View[] rows = new View[4];

}
