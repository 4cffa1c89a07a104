/*
 * Keeps at most one group open: expanding a group collapses every other group of the page's
 * adapter, so expanding group 2 of 4 collapses groups 0, 1 and 3.
 */
package unnamed;

import android.widget.ExpandableListView;

class ExpandGroupListener implements ExpandableListView.OnGroupExpandListener {
    final LoadMoreExpandablePage page;

    ExpandGroupListener(LoadMoreExpandablePage expandablePage) {
        page = expandablePage;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int groupCount = page.adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (groupPosition != i) {
                page.listView.collapseGroup(i);
            }
        }
    }

}
