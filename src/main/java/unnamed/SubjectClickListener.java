/*
 * Opens the subject detail screen for a tapped cell. It passes the whole group's list and the
 * tapped index, so the screen receives every subject in that group. Unlike the album listener, it
 * does not check the group's type.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.ui.activity.subject.SubjectDetailActivity;

import java.util.ArrayList;

class SubjectClickListener implements View.OnClickListener {
    final AlbumListAdapter adapter;
    final int groupPosition;
    final int itemPosition;

    SubjectClickListener(AlbumListAdapter adapter, int groupPosition, int itemPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.itemPosition = itemPosition;
    }

    public void onClick(View v) {
        ArrayList<?> items = (ArrayList<?>)adapter.groupItems.get(groupPosition);
        SubjectDetailActivity.start(adapter.activity, itemPosition, 1, items);
    }
}
