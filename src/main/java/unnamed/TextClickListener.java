/*
 * Passes the text of a tapped tag to the panel's tag listener, or does nothing when no listener is
 * set. The clicked view must be a BorderTextView, or the cast throws.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.ui.views.BorderTextView;

/**
 * 响应标签点击事件
 */
class TextClickListener implements View.OnClickListener {
    final FilterPanel owner;

    TextClickListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.tagClickListener != null) {
            BorderTextView textView = (BorderTextView) v;
            owner.tagClickListener.openTagList(textView.getText().toString());
        }
    }
}
