/*
 * Caches one album-list row's views; each array holds four photo slots, filled by
 * AlbumListAdapter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class AlbumViewHolder{
    public TextView albumName;
    public ImageButton collectButton;
    public ImageButton detailButton;
    public ViewGroup[] containers = new ViewGroup[4];
    public ImageView[] images = new ImageView[4];
    public View[] masks = new View[4];
}
