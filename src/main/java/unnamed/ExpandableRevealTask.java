/*
 * Posted after the first page is delivered; it hides the expandable page's progress bar and makes
 * its list visible.
 */
package unnamed;

import android.view.View;

class ExpandableRevealTask implements Runnable {

    final LoadMoreExpandablePage page;

    ExpandableRevealTask(LoadMoreExpandablePage expandablePage) {
        page = expandablePage;
    }

    @Override
    public void run() {
        page.progressBar.setVisibility(View.GONE);
        page.listView.setVisibility(View.VISIBLE);
    }

}
