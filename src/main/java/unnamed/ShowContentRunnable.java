/*
 * Runnable that hides the icon detail fragment's loading view and shows its content container;
 * showDetail posts it to that container.
 */
package unnamed;

import android.view.View;

class ShowContentRunnable implements Runnable {
    final IconDetailFragment fragment;

    ShowContentRunnable(IconDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.contentContainer.setVisibility(View.VISIBLE);
    }
}
