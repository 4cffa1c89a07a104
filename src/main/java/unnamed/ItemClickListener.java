/*
 * Slot click handler that opens the detail screen at the data index fixed when the slot was bound.
 */
package unnamed;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final CommonListAdapter adapter;
    final int position;

    ItemClickListener(CommonListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openDetail(position);
    }
}
