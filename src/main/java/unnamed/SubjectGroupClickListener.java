/*
 * Returning true marks every group click as handled, so a tap never collapses or expands a group.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

class SubjectGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SubjectDetailView page;

    SubjectGroupClickListener(SubjectDetailView page) {
        this.page = page;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
