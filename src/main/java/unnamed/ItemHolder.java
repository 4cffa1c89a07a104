/*
 * Views for one row's two slots; index i matches include_common_222_list(i+1).
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ItemHolder {

    public ViewGroup[] containers = new ViewGroup[2];
    public ImageView[] images = new ImageView[2];
    public View[] masks = new View[2];
}
