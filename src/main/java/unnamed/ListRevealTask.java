/*
 * Posted after the first page is delivered; it hides the list page's progress bar and shows its
 * list.
 */
package unnamed;

import android.view.View;

class ListRevealTask implements Runnable {

    final LoadMoreListPage page;

    ListRevealTask(LoadMoreListPage listPage) {
        page = listPage;
    }

    @Override
    public void run() {
        page.progressBar.setVisibility(View.GONE);
        page.listView.setVisibility(View.VISIBLE);
    }

}
