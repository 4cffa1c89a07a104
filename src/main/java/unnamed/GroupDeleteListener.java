/*
 * Empties the adapter's whole history list and drops one section from its groups when tapped, then
 * asks the list to redraw.
 */
package unnamed;

import android.view.View;

class GroupDeleteListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final SearchSection item;

    GroupDeleteListener(SearchAdapter adapter, SearchSection item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        this.adapter.histories.clear();
        this.adapter.items.remove(this.item);
        this.adapter.notifyDataSetChanged();
    }
}
