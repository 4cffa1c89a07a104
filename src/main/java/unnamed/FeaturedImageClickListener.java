/*
 * Handles a click on one featured image by passing the stored row position and side to the
 * adapter, which opens the detail view.
 */
package unnamed;

import android.view.View;

class FeaturedImageClickListener implements View.OnClickListener {

    final boolean isLeft;
    final int position;
    final FeaturedListAdapter adapter;

    FeaturedImageClickListener(FeaturedListAdapter a, int p, boolean l) {
        adapter = a;
        position = p;
        isLeft = l;
    }

    @Override
    public void onClick(View v) {
        adapter.loadDetail(position, isLeft);
    }
}
