/*
 * Click listener bound to one grid position; it asks the emoji adapter to open that item's detail.
 */
package unnamed;

import android.view.View;

class EmojiItemClickListener implements View.OnClickListener {
    final EmojiGridAdapter adapter;
    final int position;

    EmojiItemClickListener(EmojiGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openDetail(position);
    }
}
