/*
 * Click handler for the search error view's retry button: it hides the error view and runs the
 * search again with the fragment's current query.
 */
package unnamed;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SearchTabFragment fragment;

    RetryClickListener(SearchTabFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        this.fragment.errorView.setVisibility(View.GONE);
        this.fragment.loadResults(this.fragment.query);
    }
}
