/*
 * Caches one child row's four cells and their image views, so a recycled row skips the view
 * lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public class ChildViewHolder {
    
    public View[] rows;
    
    public ImageView[] images;

}
