/*
 * Bundles the list and header views that SubjectDetailView creates and SubjectDetailAdapter fills.
 */
package unnamed;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

public class SubjectDetailHolder {
    
    public ExpandableListView list;
    public ImageView coverView;
    public TextView detailView;
    public ImageView shareView;
}
