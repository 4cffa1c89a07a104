/*
 * Caches a group row's title and subtitle views between recycles.
 */
package unnamed;

import android.widget.TextView;

public class SubjectGroupViewHolder {
    
    public TextView nameView;
    public TextView detailView;
}
