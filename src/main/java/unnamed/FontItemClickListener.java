/*
 * Click listener bound to one list position; it passes that position to the font adapter's
 * onItemClicked.
 */
package unnamed;

import android.view.View;

class FontItemClickListener implements View.OnClickListener {
    final FontListAdapter adapter;
    final int position;

    FontItemClickListener(FontListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClicked(position);
    }
}
