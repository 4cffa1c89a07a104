/*
 * Flips the panel's expanded flag and then calls its refreshLayout so the layout is redone.
 */
package unnamed;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final FilterPanel owner;

    ToggleClickListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.expanded = !owner.expanded;
        owner.refreshLayout();
    }
}
