/*
 * Click handler that asks its adapter to open the subject detail for the fixed index it was built
 * with.
 */
package unnamed;

import android.view.View;

class IndexClickListener implements View.OnClickListener {

    final SubjectListAdapter adapter;

    final int index;

    IndexClickListener(SubjectListAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        adapter.openSubjectDetail(index);
    }
}
